package com.example.dusan.unicorn;

import com.badlogic.gdx.Gdx;

//Stand-in for the phone's ad network: no banner is shown, the banner and
//interstitial calls are only logged, and a rewarded video counts as watched to its end.
public class AdStandIn implements AdHandler, AdService
{
    @Override
    public void showAds(boolean show, Runnable then)
    {
        Gdx.app.log("Ads", "rewarded video watched");
        then.run();
    }

    @Override
    public void showBannerAdd()
    {
        Gdx.app.log("Ads", "banner");
    }

    @Override
    public int getBannerHeigt()
    {
        return 0;
    }

    @Override
    public void showInterstitial()
    {
        Gdx.app.log("Ads", "interstitial");
    }
}
