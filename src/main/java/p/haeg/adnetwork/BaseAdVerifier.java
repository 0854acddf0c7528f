/*
 * Drives one verification pass over a mediated ad object of type T. runVerification calls
 * fetchAdData, which lets the subclass prepare the ad, notifies the adapter, parses the ad into
 * JSON and opens an AdSession. evaluateBlocks then merges block checks from the loaded ad's data
 * and from that JSON, hands each to the session, and reports the outcome through the event
 * reporter. release then tears down the session, adapter, tracker and loaded ad and nulls most
 * references, so an instance serves one pass. adUnit, parser and loadedAd are not set here and
 * must be assigned before a pass, since both steps dereference them.
 */
package p.haeg.adnetwork;

import android.util.Log;

import androidx.annotation.NonNull;

import com.appharbr.sdk.engine.AdBlockReason;
import com.appharbr.sdk.engine.AdResult;
import com.appharbr.sdk.engine.AdStateResult;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.appharbr.sdk.engine.adnetworks.inappbidding.InAppBidding;
import com.appharbr.sdk.engine.listeners.AHListener;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseAdVerifier<T> implements AdInterface {

    /**
     * Event bus on a scope created for this verifier; it is passed to every session and network
     * request this verifier builds.
     */
    public final EventBus verificationConfig;
    public AdAdapterContract adUnit;
    public AdWrapperBase loadedAd;
    public AdSession<T> session;
    public T ad;
    public final AdFormat adFormat;
    public final AdEventReporter eventReporter;
    public AHListener listener;
    public String adId;
    public BlockReasonParser blockParser;
    public AdDataParser2 parser;
    public InAppBidding bidding;
    public AdVerificationListener tracker;
    /**
     * Merged result of the current pass: runVerification resets it, evaluateBlocks merges into it,
     * and getResult exposes it.
     */
    public AdResult result;
    public AdEventCallback context;

    public BaseAdVerifier(@NonNull MediationParams mediationParams, AdEventCallback context) {
        this.adFormat = mediationParams.getAdFormat();
        // Unchecked cast; the object's type is not verified here.
        this.ad = (T) mediationParams.getAdObject();
        this.eventReporter = new AdEventReporter();
        this.listener = mediationParams.getListener();
        this.blockParser = new BlockReasonParser();
        this.result = new AdResult(AdStateResult.UNKNOWN);
        this.context = context;
        this.bidding = mediationParams.getBidding();
        this.adId = mediationParams.getMediationUnitId();
        this.verificationConfig = new EventBus(AdScopeHolder.INSTANCE.createScope());
    }

    @Override
    public void onAdEvent(Object eventType) {
        // Optional override in subclass
    }

    @Override
    public void pause() {
        if (session != null) session.pause();
    }

    /**
     * Runs a full verification pass: creates a session, loads data, evaluates blocks, and releases.
     * @return Final AdResult of all evaluated verifications.
     */
    @Override
    public AdResult runVerification() {
        // Resets the shared result so that a repeated call does not merge into the previous pass's
        // result.
        result = new AdResult(AdStateResult.UNKNOWN);
        AdResult testResult = new AdResult(AdStateResult.UNKNOWN);
        // Any exception from fetching or evaluating is logged, not rethrown. The method then returns the
        // initial UNKNOWN testResult, because the assignment never happened.
        try {
            JSONObject jsonObject = fetchAdData();
            testResult = evaluateBlocks(jsonObject);
        } catch (Exception e) {
            // a failed pass leaves the result UNKNOWN
            Log.e("BaseAdVerifier", "Verification pass failed", e);
        }

        // Runs after success and failure alike, so after this call the verifier holds no ad,
        // session, parser or listener.
        release();

        // Returns this pass's own result, not the result field.
        return testResult;
    }

    @NonNull
    @Override
    public AdResult getResult() {
        return result;
    }

    @Override
    public void start() {
        // adUnit is started before the session and has no null check, so it must be set before
        // start is called.
        adUnit.start();
        if (session != null) session.start();
    }

    @NonNull
    public JSONObject fetchAdData() {
        // Order matters: the subclass prepares the ad, the adapter is told of the load, then the
        // ad is parsed, because the session needs the parsed JSON for its enrich data.
        prepareAd(ad);

        adUnit.onAdLoaded(ad);

        JSONObject jsonObject = parser.parseAd(ad, adUnit.getParserConfig());

        // The tracker flag tells the session whether a verification tracker is attached at
        // creation time.
        session = new AdSession<>(
                buildVerificationData(ad, jsonObject),
                adUnit,
                this.context,
                adFormat,
                ad,
                verificationConfig,
                tracker != null,
                false
        );

        // The session is initialised with the adapter's session config before it receives the
        // parsed data.
        session.init(adId, adUnit, adUnit.getSessionConfig(), this.context);

        session.onAdDataParsed(ad, jsonObject);
        return jsonObject;
    }

    public boolean isLoadFailed(AdWrapperBase loadedAd, String adId) {
        // Only a null loadedAd counts as a failed load; adId is not consulted.
        return loadedAd == null;
    }

    @Override
    public void release() {
        // The session and adapter are released first, while their references still exist; only
        // then are the fields nulled.
        if (session != null) session.release();
        if (adUnit != null) adUnit.release();
        ad = null;
        bidding = null;
        blockParser = null;
        listener = null;
        if (tracker != null) {
            tracker.stop();
            tracker = null;
        }
        // result itself is kept rather than nulled, so getResult still returns an object after
        // release.
        result.releaseResources();
        context = null;
        parser = null;
        if (loadedAd != null) {
            loadedAd.release();
            loadedAd = null;
        }
    }

    @Override
    public String getAdUnitId(){
        return null;
    }

    @NonNull
    public abstract EnrichParams createSessionData(@NonNull T ad, JSONObject jsonObject);

    public abstract void prepareAd(@NonNull T ad);

    /**
     * Parses block reasons from the optional JSON data of an ad.
     * @param adObject The ad object to evaluate
     * @param jsonObject Optional parsed JSON (can be null)
     * @return Set of parsed block conditions
     */
    @NonNull
    public final Set<BlockCheck> parseBlockReasons(@NonNull T adObject, JSONObject jsonObject) {
        if (jsonObject == null) {
            // A null JSON yields an empty, mutable set, so callers can addAll into or from it.
            return new HashSet<>();
        }
        Set<BlockCheck> blockReasons;
        try {
            blockReasons = blockParser.parse(BlockJsonParser.extractBlocks(jsonObject));
        } catch (JSONException e) {
            // A malformed block section counts as no blocks instead of failing the pass.
            blockReasons = new HashSet<>();
        }

        return blockReasons;
    }

    /**
     * Evaluates parsed block reasons and determines whether to block and/or report the ad.
     * @param jsonObject Raw JSON response from ad network
     * @return AdResult with final decision
     * @throws JSONException if JSON parsing fails
     */
    public final AdResult evaluateBlocks(JSONObject jsonObject) throws JSONException {
        AdResult testResult = new AdResult(AdStateResult.UNKNOWN);

        // Checks come from two sources: the loaded ad's own data, whose JSONException propagates
        // to the caller, and the network JSON, whose parse errors are swallowed by
        // parseBlockReasons.
        JSONObject originalData = parser.parseData(loadedAd.getOrCreateAd());

        Set<BlockCheck> mergedBlocks = blockParser.parse(originalData);

        mergedBlocks.addAll(parseBlockReasons(ad, jsonObject));

        // Nothing blocked -> verified
        if (mergedBlocks.isEmpty()) {
            testResult.changeAdStateIfNeeded(AdStateResult.VERIFIED);
            result.merge(testResult);

            eventReporter.reportVerified(
                    ad,
                    AdFormat.NATIVE,
                    adUnit.getAdSdk(),
                    adId,
                    tracker,
                    listener
            );
            return testResult;
        }

        Set<AdBlockReason> blockReasons = new HashSet<>();
        Set<AdBlockReason> reportReasons = new HashSet<>();

        // Every check can raise the pass state and adds its reason to testResult. Only
        // BLOCK_AND_SEND and REPORT_AND_SEND checks are sent to the session and counted for the
        // final report; other actions affect only the state and the reason list.
        for (BlockCheck blockReason : mergedBlocks) {
            testResult.changeAdStateIfNeeded(blockReason.getAdState());
            testResult.blockReasons.add(blockReason.getBlockReason());

            switch (blockReason.getAction(false)) {
                case BLOCK_AND_SEND:
                    blockReasons.add(blockReason.getBlockReason());
                    // The fourth argument is true for a blocking report and false for a
                    // report-only one.
                    session.reportBlockReason(ad, jsonObject, blockReason, true, false);
                    break;

                case REPORT_AND_SEND:
                    reportReasons.add(blockReason.getBlockReason());
                    session.reportBlockReason(ad, jsonObject, blockReason, false, false);
                    break;

                default:
                    break;
            }
        }

        // The ad still counts as verified when checks exist but none blocks, such as only
        // REPORT_AND_SEND entries; reportResult below is still sent with those report reasons.
        if (blockReasons.isEmpty()) {
            eventReporter.reportVerified(
                    ad,
                    AdFormat.NATIVE,
                    adUnit.getAdSdk(),
                    adId,
                    tracker,
                    listener
            );
        }

        eventReporter.reportResult(
                ad,
                adFormat,
                adUnit.getAdSdk(),
                adUnit.getMediationName(ad),
                adUnit.getAdUnitId(),
                listener,
                null,
                blockReasons,
                reportReasons
        );

        // Merged into the shared result only after all reporting is done.
        result.merge(testResult);

        return testResult;
    }


    /**
     * Builds the session metadata from the ad object and its parsed JSON response.
     * @param adObject The ad instance
     * @param jsonObject Parsed response JSON
     * @return EnrichParams for the verification session
     */
    public final EnrichParams buildVerificationData(@NonNull T adObject, JSONObject jsonObject) {
        // The subclass's data is overwritten after creation: inner format NATIVE, outer format
        // from the mediation params, and both unit ids from the adapter. Values the subclass sets
        // for these fields do not survive.
        EnrichParams params = createSessionData(adObject, jsonObject);
        params.setInnerAdFormat(AdFormat.NATIVE);
        params.setAdFormat(adFormat);
        params.setMediationAdUnitId(adUnit.getAdUnitId());
        params.setAdUnitId(adUnit.getAdUnitId());
        return params;
    }

    @NonNull
    public AdNetworkParams createVerificationSession(@NonNull Object adObject, @NonNull MediatorExtraData format, @NonNull String adapterName) {
        // Bundles this verifier's reporter, event bus, listener and bidding with the given ad
        // object and mediator info; the adapter name is set afterwards.
        AdNetworkParams adNetworkRequest = new AdNetworkParams(
                eventReporter,
                format,
                adObject,
                verificationConfig,
                listener,
                null,
                bidding
        );
        adNetworkRequest.setAdapterName(adapterName);
        return adNetworkRequest;
    }

    @Override
    public void onDetach() {
    }
}
