package com.zentafen.android.matchmobile;

public interface Constants {
}
