/*
 * Sits between a MyTargetView and the app's own listener. prepareAd saves the app's listener, and
 * attachCallbacks replaces it with an internal one. The internal listener does the tracking work
 * for each event and then forwards the event to the saved listener. On load it builds a
 * MyTargetBannerAdapter on poolHandle and forwards onLoad on the main thread. adRef, adWrapper and
 * externalListener are the state shared across these callbacks.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.my.target.ads.MyTargetView
import com.my.target.common.models.IAdLoadingError
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class MyTargetBannerHandler(private val mediationParams: MediationParams) :
    AbstractAdController<MyTargetView>(mediationParams) {

    /**
     * This returns the internal listener, not the view.
     */
    override fun getAdObject(): Any? {
        return internalListener
    }

    override fun prepareAd() {
        externalListener = adRef?.get()?.listener
    }

    override fun attachCallbacks() {
        adRef?.get()?.apply {
            listener = internalListener
        }
    }

    /**
     * Both properties are declared above the init block, so they are set before initHandler runs.
     */
    private var externalListener: MyTargetView.MyTargetViewListener? = null
    private var internalListener = createInternalListener()

    init {
        initHandler()
    }

    private fun createInternalListener(): MyTargetView.MyTargetViewListener {
        return object : MyTargetView.MyTargetViewListener {

            /**
             * The wrapper records the click before the app is told.
             */
            override fun onClick(myTargetView: MyTargetView) {
                adWrapper?.onAdClicked()
                externalListener?.onClick(myTargetView)
            }

            /**
             * State is reset and adRef replaced before the new wrapper is built.
             */
            override fun onLoad(myTargetView: MyTargetView) {
                try {
                    resetState()
                    adRef = WeakReference(myTargetView)
                    val mediatorExtraData = createMediatorExtraData(myTargetView, null, null).apply {
                        setAdSdk(AdSdk.MYTARGET)
                    }

                    // If creating the wrapper throws, the error is logged, and the app still gets
                    // onLoad on the main thread afterwards.
                    poolHandle?.launch {
                        try {
                            val adRequestParams = createAdRequest(
                                myTargetView,
                                mediatorExtraData,
                                "MyTargetMediationAdapter"
                            )
                            adWrapper = MyTargetBannerAdapter(adRequestParams)
                            adWrapper?.onAdLoaded(myTargetView)
                        } catch (e: Exception) {
                            e.logError()
                        }

                        withContext(Dispatchers.Main) {
                            externalListener?.onLoad(myTargetView)
                        }
                    }
                } catch (e: Exception) {
                    // A failure before the coroutine starts sends onLoad straight to the app on
                    // the calling thread.
                    e.logError()
                    externalListener?.onLoad(myTargetView)
                }
            }

            override fun onNoAd(
                iAdLoadingError: IAdLoadingError,
                myTargetView: MyTargetView
            ) {
                externalListener?.onNoAd(iAdLoadingError, myTargetView)
            }

            /**
             * adRef is weak, so the wrapper may get null if the view has already been collected.
             */
            override fun onShow(myTargetView: MyTargetView) {
                eventTracker.onAdShown()
                adWrapper?.setAdView(adRef?.get())
                externalListener?.onShow(myTargetView)
            }
        }
    }

    /**
     * adUnitId and adType are unused. The view's runtime simple class name, e.g. "MyTargetView",
     * is used as the type and also saved to adClassName.
     */
    fun createMediatorExtraData(
        myTargetView: MyTargetView,
        adUnitId: String?,
        adType: Any?
    ): MediatorExtraData {
        return MediatorExtraData(
            AdSdk.MYTARGET,
            myTargetView,
            AdFormat.BANNER,
            myTargetView.javaClass.simpleName.also { adClassName = it }
        )
    }

}
