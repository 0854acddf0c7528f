/*
 * Holds the block-list and SDK configs, each read through a JsonConfigReader, plus a
 * JsWrapperInjector store. initialize applies the SDK config on the service dispatcher and then
 * synchronizes all three.
 */
package p.haeg.adnetwork

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

object SdkConfigHolder {

    val blockListConfigHolder: JsonConfigReader = JsonConfigReader(BlockListConfig())

    val blockListConfig: BlockListConfig = blockListConfigHolder.config as BlockListConfig

    val sdkConfigHolder: JsonConfigReader = JsonConfigReader(SdkConfig())
    val sdkConfig: SdkConfig = sdkConfigHolder.config as SdkConfig

    val configStore: JsWrapperInjector = JsWrapperInjector()

    fun initialize(
        serviceCoroutineDispatcher: CoroutineDispatcher,
        callbackCoroutineDispatcher: CoroutineDispatcher,
        ahCallback: ConfigCallback,
    ) {

        // invokeOnCompletion fires whether the launch ends normally, fails or is cancelled, so
        // synchronization follows applyConfigJson in every case.
        AdScopeHolder.scope.launch(serviceCoroutineDispatcher) {
            sdkConfig.applyConfigJson(null)
        }.invokeOnCompletion {

            synchronizeConfig(
                serviceCoroutineDispatcher,
                callbackCoroutineDispatcher,
                ahCallback,
                arrayOf(blockListConfig, sdkConfig, configStore)
            )
        }
    }

}
