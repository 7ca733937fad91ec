package com.example.dusan.unicorn;

public interface AdHandler
{
    //Shows a rewarded video; then runs when it was watched to its end
    void showAds(boolean show, Runnable then);
}
