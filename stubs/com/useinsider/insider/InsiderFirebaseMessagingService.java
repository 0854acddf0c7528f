/** Stand-in for the Insider engagement SDK's FCM service base class (not served by the registry): plain FCM service. */
package com.useinsider.insider;

import com.google.firebase.messaging.FirebaseMessagingService;

public class InsiderFirebaseMessagingService extends FirebaseMessagingService {
}
