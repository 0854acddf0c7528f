/*
 * Builds every dependency by calling provider methods and constructors directly. inject gives the
 * application a dispatching injector, the settings and a startup step. The dispatching injector
 * maps each activity, fragment and service class to a private method that sets its fields through
 * the matching injector helpers. Lazily built objects sit in fields written only by synchronized
 * getters; everything else is rebuilt per call, so one injection can hold several copies of the
 * offline network source. Each activity's injector begins with injectBase, directly or through
 * injectHeader or injectEpoxy; fragments, dialogs and the widget service get only their own
 * fields.
 */
package com.tellaria.android;

import android.content.Context;

import com.quaralia.core.model.structure.AppStructure;
import com.squareup.moshi.Moshi;
import com.tellaria.android.application.BaseActivity;
import com.tellaria.android.application.BaseActivityMembersInjector;
import com.tellaria.android.application.HeaderActivity;
import com.tellaria.android.application.HeaderActivityMembersInjector;
import com.tellaria.android.application.EpoxyActivity;
import com.tellaria.android.application.EpoxyActivityMembersInjector;
import com.tellaria.android.application.about.AboutActivity;
import com.tellaria.android.application.about.AboutActivityBinder;
import com.tellaria.android.application.about.AboutControllerModelFactory;
import com.tellaria.android.application.about.AboutControllerProvider;
import com.tellaria.android.application.about.AboutModelProvider;
import com.tellaria.android.application.contact.ContactActivity;
import com.tellaria.android.application.contact.ContactActivityHelper;
import com.tellaria.android.application.contact.ContactComponentFactory;
import com.tellaria.android.application.contact.ContactComponentProvider;
import com.tellaria.android.application.contact.ContactControllerProvider;
import com.tellaria.android.application.dialog.DarkModeBottomFragment;
import com.tellaria.android.application.dialog.DataSavingBottomFragment;
import com.tellaria.android.application.dialog.DiscoverBottomFragment;
import com.tellaria.android.application.dialog.DiscoverBottomFragmentInjector;
import com.tellaria.android.application.dialog.OfflineModeBottomFragment;
import com.tellaria.android.application.dialog.ReadItLaterBottomFragment;
import com.tellaria.android.application.notification.NotificationActivity;
import com.tellaria.android.application.notification.NotificationActivityInjector;
import com.tellaria.android.application.notification.NotificationComponentFactory;
import com.tellaria.android.application.notification.NotificationComponentResolver;
import com.tellaria.android.application.notification.NotificationController;
import com.tellaria.android.application.rate.RateActivity;
import com.tellaria.android.application.rate.RateControllerProvider;
import com.tellaria.android.application.rate.RateScreenImplFactory;
import com.tellaria.android.application.rate.RateScreenProvider;
import com.tellaria.android.application.settings.SettingsActivity;
import com.tellaria.android.application.settings.SettingsActivityInjector;
import com.tellaria.android.application.settings.SettingsController;
import com.tellaria.android.application.bookmarks.BookmarkActivity;
import com.tellaria.android.application.bookmarks.BookmarkActivityInjector;
import com.tellaria.android.application.bookmarks.BookmarkController;
import com.tellaria.android.application.bookmarks.BookmarkPresenter;
import com.tellaria.android.application.bookmarks.BookmarkViewFactory;
import com.tellaria.android.application.home.HomeActivity;
import com.tellaria.android.application.home.HomeActivityInjector;
import com.tellaria.android.application.live.LiveActivity;
import com.tellaria.android.application.live.LiveActivityAccessor;
import com.tellaria.android.application.onboarding.OnboardingActivity;
import com.tellaria.android.application.onboarding.OnboardingActivityInjector;
import com.tellaria.android.application.onboarding.OnboardingStepFragment;
import com.tellaria.android.application.onboarding.OnboardingStepFragmentInjector;
import com.tellaria.android.application.onboarding.RemindOnboardingActivity;
import com.tellaria.android.application.onboarding.RemindOnboardingActivityInjector;
import com.tellaria.android.application.page.InteractionImageDialog;
import com.tellaria.android.application.page.InteractionImageDialogInjector;
import com.tellaria.android.application.page.PageController;
import com.tellaria.android.application.page.PageFragment;
import com.tellaria.android.application.page.PageFragmentInjector;
import com.tellaria.android.application.page.PagePresenter;
import com.tellaria.android.application.page.PagePresenterFactory;
import com.tellaria.android.application.page.PageUrlFactory;
import com.tellaria.android.application.settings.customapi.CustomApiFragment;
import com.tellaria.android.application.settings.customapi.CustomApiFragmentInjector;
import com.tellaria.android.application.settings.language.AppLanguagesProvider;
import com.tellaria.android.application.settings.language.LanguageSelectionFragment;
import com.tellaria.android.application.settings.language.LanguageSelectionFragmentInjector;
import com.tellaria.android.application.settings.language.LanguagesController;
import com.tellaria.android.application.settings.themeMode.ThemeModeController;
import com.tellaria.android.application.settings.themeMode.ThemeModeFragmentInjector;
import com.tellaria.android.application.settings.themeMode.ThemeModeSelectionFragment;
import com.tellaria.android.application.settings.videoAutoplay.VideoAutoplayController;
import com.tellaria.android.application.settings.videoAutoplay.VideoAutoplayFragmentInjector;
import com.tellaria.android.application.settings.videoAutoplay.VideoAutoplaySelectionFragment;
import com.tellaria.android.application.splash.SplashScreenActivity;
import com.tellaria.android.application.splash.SplashScreenInjector;
import com.tellaria.android.application.sub.SubActivity;
import com.tellaria.android.application.sub.SubActivityInjector;
import com.tellaria.android.widgets.WidgetService;
import com.tellaria.android.widgets.WidgetServiceInjector;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import com.airbnb.epoxy.EpoxyController;

import app.network.ContentApi;
import app.network.LanguagesApi;
import app.network.StructureApi;
import app.network.di.BaseUrlProvider;
import app.network.di.ConfigApiProvider;
import app.network.di.ContentApiProvider;
import app.network.di.JsonConverterFactoryProvider;
import app.network.di.LightModeInterceptor;
import app.network.di.MediaApiProvider;
import app.network.di.MoshiProvider;
import app.network.di.OkHttpClientBuilderProvider;
import app.network.di.RetrofitBuilderProvider;
import app.network.di.RetrofitProvider;
import app.offline.LanguagesCache;
import app.offline.NetworkOfflineSource;
import app.offline.OfflineContentClient;
import app.offline.StructureCache;
import app.playback.AppStartupStep;
import app.playback.AppStoreProvider;
import app.playback.AppStructureProvider;
import app.playback.ApplicationContextProvider;
import app.playback.CacheDirProvider;
import app.playback.ConfigStoreProvider;
import app.playback.DefaultAppStartup;
import app.playback.ImageUrlBuilder;
import app.playback.ImageUrlResolver;
import app.playback.LanguageIdProvider;
import app.playback.LocalStoreProvider;
import app.playback.OfflineModeController;
import app.playback.PageCacheProvider;
import app.playback.PageStoreProvider;
import app.playback.PreferencesProvider;
import app.playback.RepositoryProvider;
import app.playback.StartupStepProvider;
import app.presentation.LivePresenter;
import app.settings.AppSettings;
import app.text.template.TemplateSizer;
import app.ui.BaseFragmentState;

import cache.PageCache;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import endpoint.BaseUrlSource;

import logging.Logger;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import splashstate.SplashState;

import tracking.Tracker;

/**
 * The app's object graph, written by hand in the manner of Dagger's output: settings, JSON, the
 * API client and analytics are made once, through the providers, on first use; the rest is made at
 * each injection, since the app structure is loaded by the splash screen and the language or the
 * API address may change. Activities, fragments and the widget service are filled through their
 * injectors, by class.
 */
public final class ApplicationComponent implements AndroidInjector<TellaRiaApplication> {

    /**
     * Source of the context, cache directory, settings and loaded app structure; some screens also
     * receive it directly.
     */
    private final TellaRiaApplication application;
    /**
     * These five fields stay null until their synchronized getter first runs, and only those
     * getters write them.
     */
    private AppSettings settings;
    private Moshi moshi;
    private Retrofit retrofit;
    private Tracker tracker;
    /**
     * Handed to the application, to every activity through injectBase, and a second time to
     * HomeActivity.
     */
    private DispatchingAndroidInjector<Object> androidInjector;

    private ApplicationComponent(TellaRiaApplication application) {
        this.application = application;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Makes the component for the application that asks for it. */
    public static final class Builder implements AndroidInjector.Factory<TellaRiaApplication> {
        @Override
        public ApplicationComponent create(TellaRiaApplication application) {
            // The Builder holds no state; each call makes a separate component with its own lazily
            // built objects.
            return new ApplicationComponent(application);
        }
    }

    @Override
    public void inject(TellaRiaApplication instance) {
        // The dispatching injector goes in first, and this first call builds it with every class
        // binding.
        DaggerApplication_MembersInjector.injectAndroidInjector(instance, androidInjector());
        ApplicationMembersInjector.injectSettings(instance, settings());
        // The startup step builds a structure cache, which pulls in the Retrofit client, the
        // settings and Moshi, so the first inject already creates the API client.
        ApplicationMembersInjector.injectInitializer(instance, startupStep());
    }

    // ---- app-wide objects ----

    private Context context() {
        // Not kept; resolved from the application on every call.
        return ApplicationContextProvider.provideContext(application);
    }

    private File cacheDir() {
        // Resolved on every call; the structure, languages, page and offline caches all receive
        // it.
        return CacheDirProvider.provideCacheDir(application);
    }

    /**
     * Synchronized on the component, so two threads asking at once get one instance: the first
     * builds it, and the second waits and reuses it.
     */
    private synchronized AppSettings settings() {
        if (settings == null) {
            settings = AppStoreProvider.provideAppStore(application);
        }
        return settings;
    }

    private synchronized Moshi moshi() {
        if (moshi == null) {
            // Built once and shared by the JSON converter, the caches and the screens.
            moshi = MoshiProvider.provideMoshi();
        }
        return moshi;
    }

    /**
     * One client for the API address in force; a new address (the custom API setting, applied by
     * restarting the screens) gets a new client, and the old one's disk cache is closed.
     */
    private synchronized Retrofit retrofit() {
        // Read from settings on every call, so a changed address is seen at the next request for
        // any API.
        BaseUrlSource baseUrlSource = BaseUrlProvider.provideBaseUrl(settings());
        // Compared as text: with settings now at B and a client built for A, this branch runs
        // once, and later calls that still read B reuse the new client.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrlSource.getBaseUrl())) {
            if (retrofit != null) {
                // callFactory is cast to OkHttpClient to reach its disk cache.
                closeCache((OkHttpClient) retrofit.callFactory());
            }
            // Each new client gets a fresh OkHttp builder, the Moshi JSON converter, the address
            // source and an interceptor that reads settings.
            retrofit = RetrofitProvider.provideRetrofit(
                    OkHttpClientBuilderProvider.provideOkHttpClientBuilder(),
                    RetrofitBuilderProvider.provideRetrofitBuilder(JsonConverterFactoryProvider.provideJsonConverterFactory(moshi())),
                    baseUrlSource,
                    new LightModeInterceptor(settings()),
                    context());
        }
        return retrofit;
    }

    /**
     * A failed close is logged, not thrown, so the replacement client is still built; a client
     * without a cache is skipped.
     */
    private static void closeCache(OkHttpClient client) {
        try {
            if (client.cache() != null) {
                client.cache().close();
            }
        } catch (IOException e) {
            Logger.error(e);
        }
    }

    /**
     * Each API accessor asks its provider with the current client, so it follows the address in
     * force at the time of the call.
     */
    private StructureApi structureApi() {
        return ContentApiProvider.provideContentApi(retrofit());
    }

    private ContentApi contentApi() {
        return ConfigApiProvider.provideConfigApi(retrofit());
    }

    private LanguagesApi languagesApi() {
        return MediaApiProvider.provideMediaApi(retrofit());
    }

    /**
     * Read from settings per call, so objects built after a language change use the new language.
     */
    private String languageId() {
        return LanguageIdProvider.provideLanguageId(settings());
    }

    /**
     * Built once from the application context and shared by every screen that receives a tracker.
     */
    private synchronized Tracker tracker() {
        if (tracker == null) {
            tracker = new Tracker(context());
        }
        return tracker;
    }

    /**
     * A new cache per call, tied to the language and client in force at that moment;
     * languagesCache works the same way, without a language.
     */
    private StructureCache structureCache() {
        return new StructureCache(structureApi(), languageId(), cacheDir(), moshi());
    }

    private LanguagesCache languagesCache() {
        return new LanguagesCache(languagesApi(), cacheDir(), moshi());
    }

    private AppStartupStep startupStep() {
        // Wraps a fresh structure cache; inject hands the result to the application.
        return StartupStepProvider.provideStartup(new DefaultAppStartup(structureCache()));
    }

    private TemplateSizer templateSizer() {
        // Requested from its provider on each call; offline sources, stores and clients each ask
        // for their own.
        return ConfigStoreProvider.provideConfigStore(settings(), context());
    }

    private NetworkOfflineSource networkOfflineSource() {
        // New on each call; its page cache comes from providePageCache under the name pages in the
        // cache directory.
        return new NetworkOfflineSource(contentApi(), languageId(),
                PageCacheProvider.providePageCache("pages", cacheDir(), moshi()), templateSizer());
    }

    private ImageUrlResolver imageUrlResolver() {
        // Built from the context's preferences; only the widget service receives it.
        return LocalStoreProvider.provideLocalStore(PreferencesProvider.providePreferences(context()));
    }

    // ---- objects that read the loaded app structure ----

    private AppStructure appStructure() {
        // Not kept: each call reads the structure from the application, so every injection sees
        // the one current at that moment.
        return AppStructureProvider.provideAppStructure(application);
    }

    private app.cache.OfflineStore offlineStore() {
        // Each call makes a new store named offline, with a network source of its own.
        return PageStoreProvider.providePageStore("offline", cacheDir(), appStructure(), networkOfflineSource(),
                moshi(), templateSizer());
    }

    private OfflineContentClient offlineContentClient() {
        // One call makes two network sources: one inside the new offline store and one passed
        // directly.
        return new OfflineContentClient(offlineStore(), networkOfflineSource(), appStructure(), templateSizer());
    }

    private ImageUrlBuilder imageUrlBuilder() {
        // Builds its own offline store, separate from any store the caller made.
        return RepositoryProvider.provideRepository(settings(), templateSizer(), offlineStore());
    }

    private OfflineModeController offlineModeController() {
        // Builds its own offline client, so it never shares one with a client the caller made
        // separately.
        return new OfflineModeController(settings(), offlineContentClient(), appStructure());
    }

    // ---- injectors, by class ----

    private synchronized DispatchingAndroidInjector<Object> androidInjector() {
        // The map is filled once, and its bindings stay fixed for the life of the component.
        if (androidInjector == null) {
            Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors = new HashMap<>();
            bind(injectors, SplashScreenActivity.class, this::injectSplashScreen);
            bind(injectors, OnboardingActivity.class, this::injectOnboarding);
            bind(injectors, RemindOnboardingActivity.class, this::injectRemindOnboarding);
            bind(injectors, HomeActivity.class, this::injectHome);
            bind(injectors, SubActivity.class, this::injectSub);
            bind(injectors, LiveActivity.class, this::injectLive);
            bind(injectors, BookmarkActivity.class, this::injectBookmark);
            bind(injectors, AboutActivity.class, this::injectAbout);
            bind(injectors, ContactActivity.class, this::injectContact);
            bind(injectors, RateActivity.class, this::injectRate);
            bind(injectors, NotificationActivity.class, this::injectNotification);
            bind(injectors, SettingsActivity.class, this::injectSettings);
            // The four bottom sheets share injectDiscover, which the compiler accepts only because
            // each is a DiscoverBottomFragment.
            bind(injectors, DarkModeBottomFragment.class, this::injectDiscover);
            bind(injectors, DataSavingBottomFragment.class, this::injectDiscover);
            bind(injectors, OfflineModeBottomFragment.class, this::injectDiscover);
            bind(injectors, ReadItLaterBottomFragment.class, this::injectDiscover);
            bind(injectors, PageFragment.class, this::injectPage);
            bind(injectors, OnboardingStepFragment.class, this::injectOnboardingStep);
            bind(injectors, InteractionImageDialog.class, this::injectImageDialog);
            bind(injectors, CustomApiFragment.class, this::injectCustomApi);
            bind(injectors, LanguageSelectionFragment.class, this::injectLanguageSelection);
            bind(injectors, ThemeModeSelectionFragment.class, this::injectThemeModeSelection);
            bind(injectors, VideoAutoplaySelectionFragment.class, this::injectVideoAutoplaySelection);
            // The service goes through the same map as the activities and fragments.
            bind(injectors, WidgetService.class, this::injectWidgetService);
            // The second map, for bindings keyed by class name, is left empty.
            androidInjector = DispatchingAndroidInjector_Factory.newInstance(injectors, Collections.emptyMap());
        }
        return androidInjector;
    }

    private static <T> void bind(Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors, Class<T> type,
                                 AndroidInjector<T> injector) {
        // The factory ignores the instance it is given and returns the same injector, and the
        // provider returns the same factory, so all the work happens in the bound inject method.
        AndroidInjector.Factory<T> factory = instance -> injector;
        injectors.put(type, () -> factory);
    }

    /**
     * Shared first step for activities: the dispatching injector, the settings, and a per-screen
     * retained state that may be null.
     */
    private void injectBase(BaseActivity activity, Object retainedState) {
        BaseActivityMembersInjector.injectDispatchingInjector(activity, androidInjector());
        BaseActivityMembersInjector.injectStore(activity, settings());
        BaseActivityMembersInjector.injectRetainedState(activity, retainedState);
    }

    /**
     * Adds the app structure and the tracker for screens with a header.
     */
    private void injectHeader(HeaderActivity activity, Object retainedState) {
        injectBase(activity, retainedState);
        HeaderActivityMembersInjector.injectStructure(activity, appStructure());
        HeaderActivityMembersInjector.injectTracker(activity, tracker());
    }

    private void injectSplashScreen(SplashScreenActivity activity) {
        // The retained state carries a fresh structure cache and languages cache, built on the
        // client and language in force now.
        injectBase(activity, new SplashState(structureCache(), languagesCache()));
        SplashScreenInjector.injectApplication(activity, application);
        SplashScreenInjector.injectAdsHelper(activity, new PageCache());
        SplashScreenInjector.injectPreferences(activity, settings());
        SplashScreenInjector.injectMoshi(activity, moshi());
        SplashScreenInjector.injectTracker(activity, tracker());
    }

    private void injectOnboarding(OnboardingActivity activity) {
        // The onboarding screens keep no retained state.
        injectBase(activity, null);
        OnboardingActivityInjector.injectApplication(activity, application);
        OnboardingActivityInjector.injectMoshi(activity, moshi());
    }

    private void injectRemindOnboarding(RemindOnboardingActivity activity) {
        injectBase(activity, null);
        RemindOnboardingActivityInjector.injectApplication(activity, application);
        RemindOnboardingActivityInjector.injectMoshi(activity, moshi());
        // Unlike the first onboarding, the reminder also receives the loaded app structure.
        RemindOnboardingActivityInjector.injectStructure(activity, appStructure());
    }

    private void injectHome(HomeActivity activity) {
        injectHeader(activity, null);
        // The dispatching injector already set by injectBase is handed over again through this
        // setter.
        HomeActivityInjector.setAndroidInjector(activity, androidInjector());
        HomeActivityInjector.setUserSettings(activity, settings());
        HomeActivityInjector.setPresenter(activity, offlineModeController());
        HomeActivityInjector.setAppStructure(activity, appStructure());
        HomeActivityInjector.setAnalytics(activity, tracker());
    }

    private void injectSub(SubActivity activity) {
        // Sub screens have a header but no retained state.
        injectHeader(activity, null);
        SubActivityInjector.injectPreferences(activity, settings());
        SubActivityInjector.injectMoshi(activity, moshi());
        SubActivityInjector.injectAppStructure(activity, appStructure());
        SubActivityInjector.injectAnalytics(activity, tracker());
    }

    private void injectLive(LiveActivity activity) {
        // Each injection makes a new LivePresenter as the retained state.
        injectBase(activity, new LivePresenter());
        LiveActivityAccessor.setSettings(activity, settings());
    }

    private void injectBookmark(BookmarkActivity activity) {
        // Settings go to both the controller and the presenter. The image builder and the offline
        // client each build their own offline store, so this chain holds two stores and four
        // network sources.
        injectBase(activity, BookmarkViewFactory.create(new BookmarkPresenter(new BookmarkController(imageUrlBuilder(), settings(),
                networkOfflineSource(), offlineContentClient()), settings())));
        BookmarkActivityInjector.injectConfigurationRepository(activity, settings());
        BookmarkActivityInjector.injectMoshi(activity, moshi());
        BookmarkActivityInjector.injectAppStructure(activity, appStructure());
        BookmarkActivityInjector.injectAnalytics(activity, tracker());
    }

    /**
     * Sets the base fields first, then the screen's Epoxy controller and the tracker.
     */
    private void injectEpoxy(EpoxyActivity activity, Object retainedState, EpoxyController controller) {
        injectBase(activity, retainedState);
        EpoxyActivityMembersInjector.injectController(activity, controller);
        EpoxyActivityMembersInjector.injectTracker(activity, tracker());
    }

    private void injectAbout(AboutActivity activity) {
        injectEpoxy(activity, AboutModelProvider.provideModel(AboutControllerModelFactory.createModel()),
                AboutControllerProvider.provideController());
        // Bound after the Epoxy fields, with the structure and settings current at injection.
        AboutActivityBinder.bindData(activity, appStructure(), settings());
    }

    private void injectContact(ContactActivity activity) {
        // Contact follows the same order as About: retained component and Epoxy controller first,
        // then the structure and settings.
        injectEpoxy(activity, ContactComponentProvider.create(ContactComponentFactory.create()), ContactControllerProvider.create());
        ContactActivityHelper.bindContent(activity, appStructure(), settings());
    }

    private void injectRate(RateActivity activity) {
        // Rate needs nothing beyond the Epoxy fields.
        injectEpoxy(activity, RateScreenProvider.provideScreen(RateScreenImplFactory.createScreen()),
                RateControllerProvider.provideController());
    }

    private void injectNotification(NotificationActivity activity) {
        // The notification controller is created directly rather than through a provider.
        injectEpoxy(activity, NotificationComponentResolver.resolveComponent(NotificationComponentFactory.create()),
                new NotificationController());
        NotificationActivityInjector.injectUserSettings(activity, settings());
        NotificationActivityInjector.injectAppStructure(activity, appStructure());
    }

    private void injectSettings(SettingsActivity activity) {
        // The settings screen keeps no retained state.
        injectEpoxy(activity, null, new SettingsController());
        SettingsActivityInjector.injectAppPreferences(activity, settings());
        SettingsActivityInjector.injectAppStructure(activity, appStructure());
        SettingsActivityInjector.injectOfflineModeController(activity, offlineModeController());
        // This client is separate from the one inside the offline mode controller set just above.
        SettingsActivityInjector.injectApiClient(activity, offlineContentClient());
    }

    private void injectDiscover(DiscoverBottomFragment fragment) {
        // The bottom sheets receive only the app structure.
        DiscoverBottomFragmentInjector.injectStructure(fragment, appStructure());
    }

    private void injectPage(PageFragment fragment) {
        // Made once here, so the fragment, the controller and the presenter share these three
        // objects.
        NetworkOfflineSource networkOfflineSource = networkOfflineSource();
        OfflineContentClient offlineContentClient = offlineContentClient();
        ImageUrlBuilder imageUrlBuilder = imageUrlBuilder();
        PageFragmentInjector.injectApplication(fragment, application);
        PageFragmentInjector.injectUserSettings(fragment, settings());
        PageFragmentInjector.injectImageUrlResolver(fragment, imageUrlBuilder);
        PageFragmentInjector.injectMoshi(fragment, moshi());
        PageFragmentInjector.injectOfflineClient(fragment, offlineContentClient);
        PageFragmentInjector.injectAppStructure(fragment, appStructure());
        PageFragmentInjector.injectAnalytics(fragment, tracker());
        // offlineModeController() builds its own offline client, not the one held in this method.
        PageController controller = new PageController(appStructure(), imageUrlBuilder, settings(), tracker(),
                networkOfflineSource, offlineContentClient, offlineModeController());
        // The page address comes from the fragment itself.
        PagePresenter presenter = new PagePresenter(PageUrlFactory.provideUrl(fragment), networkOfflineSource,
                controller, offlineContentClient, settings());
        // The presenter is stored as the fragment's state rather than set as a field.
        BaseFragmentState.setState(fragment, PagePresenterFactory.providePresenter(presenter));
    }

    private void injectOnboardingStep(OnboardingStepFragment fragment) {
        OnboardingStepFragmentInjector.injectStructure(fragment, appStructure());
    }

    private void injectImageDialog(InteractionImageDialog dialog) {
        // The dialog gets a fresh image URL builder, with its own offline store.
        InteractionImageDialogInjector.injectImageUrlResolver(dialog, imageUrlBuilder());
    }

    private void injectCustomApi(CustomApiFragment fragment) {
        // The cache is built on the client and language in force at injection time.
        CustomApiFragmentInjector.injectApiService(fragment, structureCache());
        CustomApiFragmentInjector.injectApiSettings(fragment, settings());
    }

    private void injectLanguageSelection(LanguageSelectionFragment fragment) {
        // The language id is read once at injection, so the controller keeps the one that was
        // current when the fragment was filled.
        LanguageSelectionFragmentInjector.injectController(fragment, new LanguagesController(languageId(),
                AppLanguagesProvider.provideLanguages(languagesCache()),
                settings(), moshi()));
    }

    private void injectThemeModeSelection(ThemeModeSelectionFragment fragment) {
        // Both selection screens get a new controller per injection, built from the settings and
        // the current structure; the autoplay controller also gets the tracker.
        ThemeModeFragmentInjector.inject(fragment, new ThemeModeController(settings(), appStructure()));
    }

    private void injectVideoAutoplaySelection(VideoAutoplaySelectionFragment fragment) {
        VideoAutoplayFragmentInjector.inject(fragment, new VideoAutoplayController(settings(), appStructure(), tracker()));
    }

    private void injectWidgetService(WidgetService service) {
        // Only this service receives the preference-based image resolver; its page source is a
        // fresh network source.
        WidgetServiceInjector.setUrlResolver(service, imageUrlResolver());
        WidgetServiceInjector.setPageRepository(service, networkOfflineSource());
    }
}
