/*
 * Wraps Facebook app-event logging behind a lazily created singleton. init stores the Application
 * and activates app-event tracking. Both trackEvent overloads build a new AppEventsLogger from
 * that stored Application on every call, so init must run before any event is tracked.
 */
package com.drabeto.sdkplugins.fb;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.drabeto.sdkplugins.utils.JCLogUtils;

public class FacebookSDK
{
	private static FacebookSDK instance = null;
	private String LOG_TAG = "Facebook";
	private Application application;
	private Context context;
	public static FacebookSDK Ins() {
		if (instance == null) {
			instance = new FacebookSDK();
		}
		return instance;
	}
	private FacebookSDK()
	{
	}

	public Application getApplication()
	{
		return application;
	}

	public void init(Application application)
	{
            JCLogUtils.dTag(LOG_TAG, "初始化Facebook SDK");
            this.application = application;
            this.context  = application.getApplicationContext();
            AppEventsLogger.activateApp(application);
	}
	public void trackEvent(String eventName)
        {
                JCLogUtils.dTag(LOG_TAG, "track facebook eventName : " + eventName );
                // A fresh logger is created per event; if it comes back null the event is dropped
                // after an error log.
                final AppEventsLogger logger = AppEventsLogger.newLogger(Ins().getApplication());
                if(logger == null)
                {
                    JCLogUtils.eTag(LOG_TAG, "create app events logger error." );
                    return;
                }

                logger.logEvent(eventName);
        }
	public void trackEvent(String eventName,String eventData)
	{
		JCLogUtils.dTag(LOG_TAG, "track facebook eventName : " + eventName + " eventData : " + eventData );
                final AppEventsLogger logger = AppEventsLogger.newLogger(Ins().getApplication());
		if(logger == null)
		{
			JCLogUtils.eTag(LOG_TAG, "create app events logger error." );
			return;
		}
		final Bundle params = new Bundle();
		// The whole eventData string travels as one parameter under fb_event_data, e.g.
		// trackEvent("level_up", "lvl=5") logs level_up with fb_event_data=lvl=5.
		params.putString("fb_event_data", eventData);
         	logger.logEvent(eventName,params);
	}
}
