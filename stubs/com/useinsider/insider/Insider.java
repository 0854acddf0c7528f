/** Stand-in for the Insider engagement SDK's entry point (not served by the registry): keeps what it is given, sends nothing. */
package com.useinsider.insider;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Insider {

    public static final Insider Instance = new Insider();

    private final InsiderUser currentUser = new InsiderUser();
    private boolean gdprConsent;
    private String pushToken;
    private Class<?> splashActivity;
    private InsiderCallback callback;
    private final List<Object> handledNotifications = new ArrayList<>();

    private Insider() {
    }

    public void init(Application application, String partnerName) {
    }

    public void setGDPRConsent(boolean consent) {
        gdprConsent = consent;
    }

    public void setSplashActivity(Class<?> activityClass) {
        splashActivity = activityClass;
    }

    public void registerInsiderCallback(InsiderCallback insiderCallback) {
        callback = insiderCallback;
    }

    public InsiderUser getCurrentUser() {
        return currentUser;
    }

    /** No Insider id is ever assigned here. */
    public String getInsiderID() {
        return null;
    }

    public void setPushToken(String token) {
        pushToken = token;
    }

    public String getPushToken() {
        return pushToken;
    }

    public InsiderProduct createNewProduct(String id, String name, String[] taxonomy, String imageUrl, double price,
            String currency) {
        return new InsiderProduct(id, name);
    }

    public void visitProductDetailPage(InsiderProduct product) {
    }

    public InsiderEvent tagEvent(String name) {
        return new InsiderEvent(name);
    }

    public void handleFCMNotification(Context context, com.google.firebase.messaging.RemoteMessage message) {
        handledNotifications.add(message);
    }

    public void handleHMSNotification(Context context, com.huawei.hms.push.RemoteMessage message) {
        handledNotifications.add(message);
    }

    /** The push messages handed to Insider so far (FCM and HMS), which it would show. */
    public List<Object> getHandledNotifications() {
        return handledNotifications;
    }
}
