package com.example.game;

import com.welbelix.fusionsdk.FusionSDKApplication;

/**
 * The example game's Application: a game using the SDK extends FusionSDKApplication.
 */
public class ExampleApplication extends FusionSDKApplication {
}
