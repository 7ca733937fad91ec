/*
 * Ad calls the game makes for banners and interstitials, including the banner's height.
 */
package com.example.dusan.unicorn;

public interface AdService
{
    void showBannerAdd();

    int getBannerHeigt();

    void showInterstitial();
}
