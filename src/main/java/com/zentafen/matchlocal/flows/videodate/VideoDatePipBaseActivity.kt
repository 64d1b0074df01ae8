package com.zentafen.matchlocal.flows.videodate

/** Base of the picture-in-picture variant: the video-date screen itself, started in its place. */
abstract class VideoDatePipBaseActivity : VideoDateActivity()
