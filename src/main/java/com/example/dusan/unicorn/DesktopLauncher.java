/*
 * Starts the game on the desktop in a 540 by 960 portrait window, handing one AdStandIn object in
 * as both its AdHandler and its AdService.
 */
package com.example.dusan.unicorn;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher
{
    public static void main(String[] arg)
    {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Unicorns");
        config.setWindowedMode(540, 960);
        AdStandIn ads = new AdStandIn();
        new Lwjgl3Application(new Unicorns(ads, ads), config);
    }
}
