package com.zentafen.matchlocal.injection;

import dagger.Module;

/**
 * The screens' repositories and the data sources behind them.
 */
@Module
public class ProfileModule {
}
