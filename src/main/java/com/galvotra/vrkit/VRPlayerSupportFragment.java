/*
 * Runs a VR player inside a WebView hosted by this fragment and passes messages between that page
 * and native code. loadContent fills an HTML template with the content id and server URLs, then
 * loads it. Page script reports back through receiveMessage, exposed as GalvoTraBridge. On
 * "initialize" it subscribes to the player's events and pushes the interface, cardboard and audio
 * settings. Later events update the fields and trigger listener callbacks. Commands such as play,
 * pause and cardboard, and the rotation-vector orientation, go out as script strings posted to the
 * main thread. sendMessage and subscribeMessage do nothing until loadContent sets a non-zero
 * contentId, and orientation is forwarded only after "loaded".
 */
package com.galvotra.vrkit;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as the rotation-vector listener and as the JavaScript bridge object, so sensor
 * callbacks, page callbacks and lifecycle methods all share the fields below.
 */
public final class VRPlayerSupportFragment extends Fragment implements SensorEventListener{
    /**
     * Set in initViews and read by loadContent for the ServerConfig lookups, so loadContent relies
     * on the view having been created first.
     */
    private Context appContext;
    /**
     * Zero means no content has been loaded yet; sendMessage and subscribeMessage return early
     * while it is zero.
     */
    private Integer contentId = 0;
    /**
     * Makes the "initialize" handling run once per loaded content; resetState clears it so the
     * next content subscribes again.
     */
    private Boolean initialized = false;
    private FrameLayout webViewContainer = null;
    private WebView webView = null;

    /**
     * Resolved by attachListener and cleared in onDetach; each callback site checks it for null
     * first.
     */
    private VRPlayerListener listener;
    private SensorManager sensorManager;
    private Sensor sensor;

    // Web view state
    private ToggleState cardboardMode = ToggleState.OFF;
    /**
     * Sent to the page on "initialize"; nothing in this class reassigns it.
     */
    private ToggleState interfaceMode = ToggleState.ON;
    private ToggleState expandState = ToggleState.OFF;
    /**
     * Sent on "initialize" and updated from "audio" events. resetState leaves it alone, so the
     * last volume is pushed again to the next content.
     */
    private Double audioVolume = 1.0;
    /**
     * Snapshot of playing taken in onPause and used by onResume to decide whether to call play().
     */
    private Boolean wasPlaying = false;

    /**
     * Last values reported by the page, or null before the first matching event; resetState clears
     * them for each new content.
     */
    private Quality quality = null;
    private Double duration = null;
    private Double progress = null;
    private Double buffered = null;
    private Double seekPosition = null;

    private Double latitude = null;
    private Double longitude = null;

    private Boolean playing = false;
    /**
     * Set by the "loaded" event; onSensorChanged forwards nothing until it is true.
     */
    private boolean loaded = false;

    private String pageHtml = null;

    /**
     * Wraps the raw text as {data: value} so bare JSON scalars parse. For example, "12.5" gives a
     * Double and "\"on\"" gives a String. Malformed text returns null, and the callers' toString()
     * then throws inside their own try.
     */
    private Object parseValue(String value) {
        try {
            JSONObject json = new JSONObject("{data:" + value + "}");
            return json.get("data");
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Asks the page API to call GalvoTraBridge.receiveMessage with the event type and the value
     * stringified as JSON. The target element id is 'ado-' plus contentId, so contentId 42 targets
     * 'ado-42'.
     */
    private void subscribeMessage(String eventName) {
        if (contentId == 0) return;
        String script = "GalvoTra.api.receiveMessage('" + eventName + "', function(type, value, iframe) { GalvoTraBridge.receiveMessage(type, JSON.stringify(value)); }, document.getElementById('ado-" + contentId.toString() + "'));";
        evaluateScript(script);
    }

    /**
     * The WebView is detached from the container first, then blanked, paused, unbound from the
     * bridge and destroyed. Nulling the field makes any already-posted evaluateScript or load
     * runnable skip it.
     */
    private void releaseWebView() {
        if (webViewContainer != null) {
            webViewContainer.removeAllViews();
        }
        if (webView == null) return;
        webView.clearHistory();
        webView.clearCache(true);
        webView.loadUrl("about:blank");
        webView.onPause();
        webView.removeAllViews();
        webView.destroyDrawingCache();
        webView.removeJavascriptInterface("GalvoTraBridge");
        webView.destroy();
        webView = null;
    }

    /**
     * Clears only the per-content values. cardboardMode, interfaceMode, expandState, audioVolume
     * and wasPlaying carry over to the next content.
     */
    private void resetState() {
        quality = null;
        duration = null;
        progress = null;
        buffered = null;
        seekPosition = null;
        latitude = null;
        longitude = null;
        initialized = false;
        playing = false;
        loaded = false;
    }

    /**
     * Called from onCreateView. The view must contain both ids, and getActivity() must be
     * non-null, so the fragment has to be attached.
     */
    public void initViews(View v) {
        webViewContainer = (FrameLayout) v.findViewById(ViewIds.webViewContainer);

        webView = (WebView) v.findViewById(ViewIds.webView);
        webView.setBackgroundColor(Color.WHITE);
        // Remote debugging of the page is turned on only for debuggable app builds on KitKat or
        // later.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT
                && (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        // Lets media start without a tap, which play() after onResume relies on.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.setWebViewClient(new PlayerWebViewClient(getActivity()));
        webView.setWebChromeClient(new WebChromeClient());
        // Exposes the methods marked @JavascriptInterface to page script as GalvoTraBridge. Those
        // calls arrive on a WebView background thread, not the main thread, so listener callbacks
        // from them do too.
        webView.addJavascriptInterface(this, "GalvoTraBridge");

        // Loads a placeholder page until loadContent is called. Html.fromHtml(...).toString()
        // decodes the resource to plain text, and that text is what the WebView receives as
        // markup.
        final String html = getString(StringIds.empty_html);

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                webView.loadData(Html.fromHtml(html).toString(), "text/html; charset=utf-8", "utf-8");
            }
        });

        // Kept for loadContent, which may run after this method has finished.
        appContext = getActivity().getApplicationContext();

        // Fires as soon as the WebView is configured, which can be before the posted placeholder
        // load has run.
        if (listener != null) {
            listener.onPlayerCreated();
        }
    }

    /**
     * Called from page script on a WebView background thread. onCollapsed fires only when the
     * state actually changes, so repeated calls are harmless.
     */
    @JavascriptInterface
    public void collapse() {
        if (expandState != ToggleState.OFF) {
            expandState = ToggleState.OFF;
            if (listener != null) {
                listener.onCollapsed();
            }
        }
    }

    @JavascriptInterface
    public void expand() {
        if (expandState != ToggleState.ON) {
            expandState = ToggleState.ON;

            if (listener != null) {
                listener.onExpanded();
            }
        }
    }

    /**
     * Like play(), this goes through sendMessage, so it has no effect before loadContent has set a
     * content id.
     */
    public void pause() {
        sendMessage("pause", null);
    }

    public void play() {
        sendMessage("play", null);
    }


    /**
     * Both onAttach overloads call attachListener, whose early return keeps whichever listener was
     * found first.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onAttach(Context context) {
        super.onAttach(context);
        attachListener(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The rotation-vector sensor is looked up once here, then registered in onResume and
        // unregistered in onPause.
        sensorManager = (SensorManager)getActivity().getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A background color of 0 is fully transparent, so the host layout shows through around
        // the WebView.
        View view = inflater.inflate(LayoutIds.fragment_vrplayer, container, false);
        view.setBackgroundColor(0);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        webView = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The WebView is torn down with its view, so a recreated view gets a freshly configured
        // one from initViews.
        releaseWebView();
        webView = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onPause() {
        // Stops the stream of orientation scripts and records whether playback was running.
        // pause() only posts a script, so it runs after this method returns.
        sensorManager.unregisterListener(this);
        wasPlaying = playing;
        if (wasPlaying) {
            pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // A rate of 0 equals SensorManager.SENSOR_DELAY_FASTEST, so each sensor update can produce
        // a script call.
        sensorManager.registerListener(this, sensor, 0);
        // Restarts playback only if it was running when the fragment was paused.
        if (wasPlaying) {
            play();
        }
        super.onResume();
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        Sensor mySensor = sensorEvent.sensor;
        // Events that arrive before the page reports "loaded" are dropped.
        if (mySensor.getType() == Sensor.TYPE_ROTATION_VECTOR && loaded) {
            // New arrays are allocated for each event, so nothing is shared between sensor
            // callbacks.
            float[] rotationMatrix = new float[9];
            float[] orientationAngles = new float[3];
            float[] correctedValues = new float[4];

            // Reverse rotation direction
            correctedValues[0] = -sensorEvent.values[0];
            correctedValues[1] = -sensorEvent.values[1];
            correctedValues[2] = sensorEvent.values[2];
            correctedValues[3] = sensorEvent.values[3];

            // getOrientation fills azimuth, pitch and roll in radians into indexes 0, 1 and 2.
            SensorManager.getRotationMatrixFromVector(rotationMatrix, correctedValues);
            SensorManager.getOrientation(rotationMatrix, orientationAngles);

            // Azimuth is -PI -> PI, degrees is -180 -> 180, PI is 180, add PI to translate to 0 -> 360, then reverse
            double alpha = -Math.toDegrees(orientationAngles[0] + Math.PI);
            // Pitch is passed through in degrees, while roll is negated. For alpha, an azimuth of
            // 0 gives -180 and an azimuth of PI/2 gives -(90 + 180) = -270.
            double beta = Math.toDegrees(orientationAngles[1]);
            double gamma = -Math.toDegrees(orientationAngles[2]);

            Display display = ((WindowManager) getActivity().getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay();
            int rotation = display.getRotation();
            int orientation;
            // Maps the display rotation to the browser's window.orientation convention, where 270
            // degrees is reported as -90.
            switch(rotation) {
                case Surface.ROTATION_90:
                    orientation = 90;
                    break;
                case Surface.ROTATION_180:
                    orientation = 180;
                    break;
                case Surface.ROTATION_270:
                    orientation = -90;
                    break;
                default:
                    orientation = 0;
            }

            // Locale.US keeps the decimal separator a dot, so the object literal stays valid
            // JavaScript under any device locale. For example, %f prints -270 as -270.000000.
            String param = String.format(Locale.US, "{alpha: %f, beta: %f, gamma: %f, orientation: %d}", alpha, beta, gamma, orientation);

            String eventName = "deviceorientation";
            // This call bypasses sendMessage and its contentId check; it is gated by loaded
            // instead. It targets the first iframe with false as the last argument, where
            // sendMessage passes true.
            String jsIframeParam = ", document.getElementsByTagName('iframe')[0], false)";

            String script = "GalvoTra.api.sendMessage('"+ eventName + "', " + param + jsIframeParam;

            evaluateScript(script);
        }
    }

    /**
     * Runs on a WebView background thread. value is the JSON-stringified payload. Any exception,
     * such as a wrong cast or a missing key, is logged by the outer catch instead of reaching the
     * bridge.
     */
    @JavascriptInterface
    public void receiveMessage(String messageType, String value) {
        try {
                switch(messageType) {
                    case "initialize":
                        // Subscribes to every event first and then pushes the current settings.
                        // initialized is set last, so an exception partway through lets a later
                        // "initialize" retry.
                        if (!initialized) {
                            subscribeMessage("loaded");
                            subscribeMessage("started");
                            subscribeMessage("paused");
                            subscribeMessage("ended");
                            subscribeMessage("skipped");
                            subscribeMessage("duration");
                            subscribeMessage("progress");
                            subscribeMessage("buffered");
                            subscribeMessage("seeked");
                            subscribeMessage("cardboard");
                            subscribeMessage("audio");
                            subscribeMessage("quality");
                            subscribeMessage("expanded");
                            subscribeMessage("collapsed");
                            subscribeMessage("latitude");
                            subscribeMessage("longitude");
                            subscribeMessage("switched");
                            subscribeMessage("fallbackExpand");
                            subscribeMessage("fallbackCollapse");
                            sendMessage("interface", interfaceMode.getValue());
                            sendMessage("cardboard", cardboardMode.getValue());
                            sendMessage("audio", audioVolume);
                            initialized = true;
                        }
                        break;
                    case "loaded":
                        // Set before parsing, so orientation forwarding starts even if the payload
                        // below is rejected.
                        loaded = true;
                        JSONObject fullJson = parseJsonObject(value);
                        // org.json's get throws when a key is absent, so a payload without quality
                        // ends in the outer catch. The casts expect cardboard as a String and both
                        // quality values as Integers.
                        if (fullJson.get("quality") != null) {
                            cardboardMode = ToggleState.fromValue((String) fullJson.get("cardboard"));
                            if (listener != null) {
                                listener.onLoaded((Integer) fullJson.get("maxQuality"), Quality.fromValue((Integer) fullJson.get("quality")), cardboardMode);
                            }
                        }

                        break;
                    case "started":
                        playing = true;
                        if (listener != null) {
                            listener.onStarted();
                        }

                        Log.d("DEVICE_PARAMS", "GETTING CardBoardDevice.DeviceParams");
                        // Sends the stereo parameters each time playback starts, if the shared
                        // provider has device parameters.
                        CardboardDevice.DeviceParams deviceParams = DeviceParamsProvider.getInstance().getDeviceParams();
                        if (deviceParams != null) {
                            Log.d("DEVICE_PARAMS", "Use stereoSeperation => " + deviceParams.getStereoSeparation());
                            sendMessage("stereoSeparation", deviceParams.getStereoSeparation());

                            Log.d("DEVICE_PARAMS", "Use stereoFocalLength => " + deviceParams.getStereoFocalLength());
                            sendMessage("stereoFocalLength", deviceParams.getStereoFocalLength());
                        }
                        break;
                    case "paused":
                        playing = false;
                        if (listener != null) {
                            listener.onPaused();
                        }
                        break;
                    case "ended":
                        if (listener != null) {
                            listener.onEnded();
                        }
                        break;
                    case "skipped":
                        if (listener != null) {
                            listener.onSkipped();
                        }
                        break;
                    case "duration":
                        // If parsing fails, the previous duration is kept, and the listener is
                        // told that older value when it is non-null. The same pattern holds for
                        // progress, buffered, seeked, audio, latitude and longitude.
                        try {
                            this.duration = Double.parseDouble(parseValue(value).toString());
                        } catch (Exception ignored) { }

                        if (duration != null && listener != null) {
                            listener.onDurationChanged(duration);
                        }

                        break;
                    case "progress":
                        try {
                            this.progress = Double.parseDouble(parseValue(value).toString());
                        } catch (Exception ignored) { }

                        if (progress != null && listener != null) {
                            listener.onProgressChanged(progress);
                        }

                        break;
                    case "buffered":
                        try {
                            this.buffered = Double.parseDouble(parseValue(value).toString());
                        } catch (Exception ignored) { }

                        if (buffered != null && listener != null) {
                            listener.onBufferedChanged(buffered);
                        }

                        break;
                    case "seeked":
                        try {
                            this.seekPosition = Double.parseDouble(parseValue(value).toString());
                        } catch (Exception ignored) { }

                        if (seekPosition != null && listener != null) {
                            listener.onSeeked(seekPosition);
                        }

                        break;
                    case "cardboard":
                        // The cast requires the payload to be a JSON string; any other type throws
                        // and is logged.
                        cardboardMode = ToggleState.fromValue((String)parseValue(value));
                        if (cardboardMode != null && listener != null) {
                            listener.onCardboardChanged(cardboardMode);
                        }
                        break;
                    case "audio":
                        try {
                            this.audioVolume = Double.parseDouble(parseValue(value).toString());
                        } catch (Exception ignored) { }

                        if (audioVolume != null && listener != null) {
                            listener.onAudioChanged(audioVolume);
                        }

                        break;
                    case "quality":
                        // A JSON number with a fraction parses as Double, so the Integer cast
                        // throws and the outer catch logs it.
                        quality = Quality.fromValue((Integer)parseValue(value));
                        if (quality != null && listener != null) {
                            listener.onQualityChanged(quality);
                        }
                        break;
                    case "fallbackExpand":
                        // fallbackExpand, expanded and the bridge method expand() share
                        // expandState, so only one onExpanded fires for each change to ON,
                        // whichever path reports it first.
                        if (expandState != ToggleState.ON) {
                            expandState = ToggleState.ON;
                            if (listener != null) {
                                listener.onExpanded();
                            }
                        }
                        break;
                    case "expanded":
                        if (expandState != ToggleState.ON) {
                            expandState = ToggleState.ON;
                            if (listener != null) {
                                listener.onExpanded();
                            }
                        }
                        break;
                    case "fallbackCollapse":
                        // The collapse paths mirror the expand ones: only a change to OFF fires
                        // onCollapsed.
                        if (expandState != ToggleState.OFF) {
                            expandState = ToggleState.OFF;
                            if (listener != null) {
                                listener.onCollapsed();
                            }
                        }
                        break;
                    case "collapsed":
                        if (expandState != ToggleState.OFF) {
                            expandState = ToggleState.OFF;
                            if (listener != null) {
                                listener.onCollapsed();
                            }
                        }
                        break;
                    case "latitude":
                        try {
                            this.latitude = Double.parseDouble(parseValue(value).toString());
                        } catch (Exception ignored) { }

                        if (latitude != null && listener != null) {
                            listener.onLatitudeChanged(latitude);
                        }
                        break;
                    case "longitude":
                        try {
                            this.longitude = Double.parseDouble(parseValue(value).toString());
                        } catch (Exception ignored) { }

                        if (longitude != null && listener != null) {
                            listener.onLongitudeChanged(longitude);
                        }
                        break;
                    case "switched":
                        // Expects an object holding a scene string and a history array. A payload
                        // that is not an object makes parseJsonObject return null, and the get
                        // below then throws.
                        JSONObject json = parseJsonObject(value);
                        if (listener != null) {
                            listener.onSwitched((String) json.get("scene"), (JSONArray) json.get("history"));
                        }
                        break;
                }

        } catch (Exception e) {
            Log.w("VRPlayer", "receiveMessage failed for " + messageType, e);
        }
    }

    public void loadContent(Integer contentId) {
        // State is cleared before the new id is stored, so no values from earlier content reach
        // listeners for the new one.
        resetState();
        this.contentId = contentId;

        if (pageHtml == "") {
            pageHtml = getString(StringIds.empty_html);
        }

        // Placeholders are replaced literally; contentId 42 turns {CONTENTID} into 42.
        final String html = getString(StringIds.middleman_html)
                            .replace("{CONTENTID}", contentId.toString())
                            .replace("{CONTENT_URL}", ServerConfig.getContentUrl(appContext))
                            .replace("{SCRIPT_URL}", ServerConfig.getScriptUrl(appContext));

        if (!ServerConfig.isDefaultServer(appContext)) {
            Log.i("Server", "Using " + ServerConfig.getServerName(appContext) + " Server");
        }

        // Loading is posted to the main thread. The null check covers the view being destroyed
        // before the runnable runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (webView != null) {
                    // Loaded with a fixed base URL and no history URL.
                    webView.loadDataWithBaseURL("blarg://ignored", Html.fromHtml(html).toString(), "text/html; charset=utf-8", "utf-8", null);
                }
            }
        });

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        attachListener(activity);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * Example: sendMessage("audio", 1.0) runs GalvoTra.api.sendMessage('audio', 1.0,
     * document.getElementsByTagName('iframe')[0], true). Strings are wrapped in double quotes,
     * other values use toString(), and null becomes JS null.
     */
    private void sendMessage(String eventName, Object data) {
        // Until loadContent sets a content id, outgoing commands are dropped without any notice.
        if (contentId == 0) return;

        String script = "GalvoTra.api.sendMessage('"+ eventName + "', ";
        String jsIframeParam = ", document.getElementsByTagName('iframe')[0], true)";

        String dataParam = "null";

        if (data != null) {
            if (data instanceof String) {
                dataParam = "\"" + data + "\"";
            } else {
                dataParam = data.toString();
            }
        }

        // evaluateScript only posts the script, so this catch covers building and posting it.
        // Errors thrown inside the page are not reported back, because no result callback is
        // given.
        try {
            evaluateScript(script + dataParam + jsIframeParam);
        } catch (Exception ignored) { }
    }

    /**
     * Uses the same {data: value} wrapping as parseValue. It returns null when the text is
     * malformed or when the value is not a JSON object, because the cast fails inside the try.
     */
    private JSONObject parseJsonObject(String value) {
        try {
            JSONObject json = new JSONObject("{data:" + value + "}");
            return (JSONObject) json.get("data");
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Only asks the page to switch. cardboardMode itself changes when the page answers with a
     * "cardboard" event.
     */
    public void setCardboard(ToggleState mode) {
        sendMessage("cardboard", mode.getValue());
    }

    private void attachListener(Context context) {
        // The early return keeps the first listener found across both onAttach calls; onDetach
        // clears it so the next attach resolves it again.
        if (listener != null) return;
        if (context instanceof VRPlayerListener) {
            listener = (VRPlayerListener)context;
        }
        // A listening parent fragment takes precedence over the host context
        if (getParentFragment() != null && getParentFragment() instanceof VRPlayerListener) {
            listener = (VRPlayerListener)getParentFragment();
        }
    }

    /**
     * Posts to the main looper because callers include the bridge thread and the sensor callback,
     * and the WebView must be used on the main thread. Below API 19 the script runs as a
     * javascript: URL instead of evaluateJavascript.
     */
    private void evaluateScript(final String script) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (android.os.Build.VERSION.SDK_INT < 19) {
                    if (webView != null) {
                        webView.loadUrl("javascript:" + script);
                    }
                } else {
                    if (webView != null) {
                        webView.evaluateJavascript(script, null);
                    }
                }
            }
        });
    }
}
