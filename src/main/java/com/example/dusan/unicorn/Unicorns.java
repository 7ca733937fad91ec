/*
 * Root game object: keeps the ad objects it is given and, once libGDX calls create, opens the
 * splash screen with them.
 */
package com.example.dusan.unicorn;

import com.badlogic.gdx.Game;

import helpers.SplashScreen;

public class Unicorns extends Game
{
    public AdService adService;
    private AdHandler handler;

    public Unicorns(AdHandler handler, AdService adService)
    {
        this.handler = handler;
        this.adService = adService;
    }

    @Override
    public void create()
    {
        setScreen(new SplashScreen(this, handler, adService));
    }
}
