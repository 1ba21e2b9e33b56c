/*
 * Builds and wires the application's shared objects: a Room database and its DAOs, HTTP API
 * clients, repositories for initialization, versions and messaging, and transfer task managers.
 * Each field is a provider made by Providers.create with a numeric id, and that id equals the
 * SwitchingProvider.get case that builds the field's type. A case reads the sibling providers it
 * depends on only when get runs, so dependencies resolve lazily and in chains, with the database
 * at the root of every DAO. The component also passes itself to the service and activity provider
 * wrappers.
 */
package app.viewmodel;

import android.content.Context;

import cn.i4.frame.data.database.I4RemoteDatabase;

import app.dao.CmdHistoryDao;
import app.dao.CustomShortcutKeysDao;
import app.dao.DeviceDao;
import app.dao.FingerprintDao;
import app.dao.LoginInfoDao;
import app.dao.TransferFileDao;
import app.dao.UserInfoDao;

import app.http.DefaultHolder;
import app.http.GsonConverterConfigurer;
import app.http.OkHttpConfigurer;

import app.net.api.RemoteApi;
import app.net.api.UserApi;

import app.repo.ConfigApi;
import app.repo.InitRepository;
import app.repo.RelayChannel;
import app.repo.VersionApi;

import app.repo.impl.InitRepositoryImpl;
import app.repo.impl.MqttConnectManage;
import app.repo.impl.MqttMessageHandler;
import app.repo.impl.VersionRepositoryImpl;

import app.core2.ContainerProvider;

import server.transport.ServerHolder;

import app.transfer.download.DownloadManager;
import app.transfer.download.MediaQueryFactory;
import app.transfer.download.UploadTaskController;
import app.transfer.download.UploadTaskManagerImpl;

import app.transfer.task.ActionFactory;
import app.transfer.task.DownloadTaskManager;
import app.transfer.task.TaskCoordinator;
import app.transfer.task.UploadTaskManager;

import app.db.migration.Migrations;

import app.http2.ServiceCreator;

import app.module.AppModule;

import app.inject.ViewConfiguration;

import extensions.CoroutineUtils;

import app.di.Providers;

import androidx.room.Room;

import androidx.room.RoomDatabase;

public final class AppComponent extends BaseActivity {
    /**
     * Same reference as this; it is passed to the wrapper objects created below.
     */
    public final AppComponent self = this;
    /**
     * Supplies the Android Context that case 1 uses to build the database.
     */
    public final AppModule module;
    public ViewConfiguration<I4RemoteDatabase> database;
    public ViewConfiguration<LoginInfoDao> provideLoginInfoDaoProvider;
    public ViewConfiguration<ServiceCreator> httpClientFactory;
    public ViewConfiguration<UserApi> userApiProvider;
    public ViewConfiguration<RemoteApi> apiRemoteProvider;
    public ViewConfiguration<UserInfoDao> provideUserInfoDaoProvider;
    public ViewConfiguration<CmdHistoryDao> provideCmdHistoryDaoProvider;
    public ViewConfiguration<CustomShortcutKeysDao> provideCustomShortcutKeysDaoProvider;
    public ViewConfiguration<DeviceDao> provideDeviceDaoProvider;
    public ViewConfiguration<FingerprintDao> provideFingerprintDaoProvider;
    public ViewConfiguration<RelayChannel> provideMessageSenderProvider;
    public ViewConfiguration<VersionApi> provideVersionApiProvider;
    public ViewConfiguration<ConfigApi> mqttConnectRepository;
    public ViewConfiguration<InitRepository> provideInitializeRepositoryProvider;
    public ViewConfiguration<ContainerProvider> containerProvider;
    public ViewConfiguration<ActionFactory> provideActionFactoryProvider;
    public ViewConfiguration<TransferFileDao> provideTransferFileDaoProvider;
    public ViewConfiguration<UploadTaskManager> provideUploadTaskManagerProvider;
    public ViewConfiguration<DownloadTaskManager> provideDownloadTaskManagerProvider;
    public ViewConfiguration<TaskCoordinator> provideTaskCoordinatorProvider;

    /**
     * Ids are not in field order (the database is 1, its login DAO is 0). A new binding needs an
     * unused id and a matching case in SwitchingProvider.get, whose default throws AssertionError.
     */
    public AppComponent(AppModule module) {
        this.module = module;
        this.database = Providers.create(this, 1);
        this.provideLoginInfoDaoProvider = Providers.create(this, 0);
        this.httpClientFactory = Providers.create(this, 3);
        this.userApiProvider = Providers.create(this, 2);
        this.apiRemoteProvider = Providers.create(this, 4);
        this.provideUserInfoDaoProvider = Providers.create(this, 5);
        this.provideCmdHistoryDaoProvider = Providers.create(this, 6);
        this.provideCustomShortcutKeysDaoProvider = Providers.create(this, 7);
        this.provideDeviceDaoProvider = Providers.create(this, 8);
        this.provideFingerprintDaoProvider = Providers.create(this, 10);
        this.provideMessageSenderProvider = Providers.create(this, 9);
        this.provideVersionApiProvider = Providers.create(this, 11);
        this.mqttConnectRepository = Providers.create(this, 13);
        this.provideInitializeRepositoryProvider = Providers.create(this, 12);
        this.containerProvider = Providers.create(this, 14);
        this.provideActionFactoryProvider = Providers.create(this, 15);
        this.provideTransferFileDaoProvider = Providers.create(this, 16);
        this.provideUploadTaskManagerProvider = Providers.create(this, 18);
        this.provideDownloadTaskManagerProvider = Providers.create(this, 19);
        this.provideTaskCoordinatorProvider = Providers.create(this, 17);
    }

    /**
     * Each call returns a new wrapper around this same component; nothing is cached.
     */
    public final ServiceComponentProvider serviceComponentProvider() {
        return new ServiceComponentProvider(self);
    }

    /**
     * Like serviceComponentProvider, this builds a fresh wrapper on every call, and each wrapper
     * shares this component.
     */
    public final ActivityComponentProvider activityComponentProvider() {
        return new ActivityComponentProvider(self);
    }

    /**
     * The body is empty, so the inject call from BaseApplication.onCreate completes without side
     * effects.
     */
    @Override
    public final void inject() {
    }

    /**
     * One class resolves all twenty ids, 0 to 19. An instance is created only when get runs, and
     * get reads sibling providers from component at that moment.
     */
    public static final class SwitchingProvider<T> implements ViewConfiguration<T> {
        public final AppComponent component;
        public final int id;

        public SwitchingProvider(
            AppComponent component, int id) {
            this.component = component;
            this.id = id;
        }

        @Override
        @SuppressWarnings("unchecked")
        public final T get() {
            // Dependency example: asking for id 12 builds InitRepositoryImpl, which calls get on
            // ids 4, 0 and 13. Id 13 needs id 9, and id 9 needs ids 0, 8 and 10. Every DAO id
            // reads the database from id 1, and id 1 reads the context from module.
            switch (id) {
                case 0:
                    {
                        // Every DAO case follows this pattern: get the database from id 1, fetch
                        // the DAO from it, pass it to CoroutineUtils.checkNotNull, then cast it to
                        // T.
                        I4RemoteDatabase database = component.database.get();
                        LoginInfoDao loginInfoDao = database.getLoginInfoDao();
                        CoroutineUtils.checkNotNull(loginInfoDao);
                        return (T) loginInfoDao;
                    }
                case 1:
                    {
                        Context context = component.module.context;
                        // The context comes from the AppModule that BaseApplication builds around
                        // the application.
                        CoroutineUtils.checkNotNull(context);
                        RoomDatabase.Builder<I4RemoteDatabase> builder = Room.databaseBuilder(context, I4RemoteDatabase.class,
                                "i4_remote.db");
                        // These migrations cover the steps 1→2 through 4→5. Room needs a migration
                        // for every step between a file's stored version and the current one, or
                        // opening an older file fails, so a new schema version needs its migration
                        // added here.
                        builder.addMigrations(Migrations.MIGRATION_1_2);
                        builder.addMigrations(Migrations.MIGRATION_2_3);
                        builder.addMigrations(Migrations.MIGRATION_3_4);
                        builder.addMigrations(Migrations.MIGRATION_4_5);
                        return (T) builder.build();
                    }
                case 2:
                    {
                        // The client is built from the ServiceCreator of id 3 and the base URL
                        // from UserApi's config.
                        ServiceCreator creator = component.httpClientFactory.get();
                        UserApi userApi;
                        // Creation holds DefaultHolder.LOCK, so it never overlaps another block
                        // synchronized on that object; ids 3 and 4 use the same lock.
                        synchronized (DefaultHolder.LOCK) {
                            userApi = creator.create(UserApi.class, UserApi.UserApiConfig.getBaseUrl());
                        }
                        CoroutineUtils.checkNotNull(userApi);
                        return (T) userApi;
                    }
                case 3:
                    {
                        ServiceCreator creator;
                        synchronized (DefaultHolder.LOCK) {
                            // Combines the Gson converter and OkHttp configurers that ids 2 and 4
                            // use to create their APIs.
                            creator = new ServiceCreator(GsonConverterConfigurer.INSTANCE, OkHttpConfigurer.INSTANCE);
                        }
                        return (T) creator;
                    }
                case 4:
                    {
                        // Same steps as id 2, but for RemoteApi and its own base URL.
                        ServiceCreator creator = component.httpClientFactory.get();
                        RemoteApi remoteApi;
                        synchronized (DefaultHolder.LOCK) {
                            remoteApi = creator.create(RemoteApi.class, RemoteApi.RemoteApiConfig.getBaseUrl());
                        }
                        CoroutineUtils.checkNotNull(remoteApi);
                        return (T) remoteApi;
                    }
                case 5:
                    {
                        I4RemoteDatabase database = component.database.get();
                        UserInfoDao userInfoDao = database.getUserInfoDao();
                        CoroutineUtils.checkNotNull(userInfoDao);
                        return (T) userInfoDao;
                    }
                case 6:
                    {
                        I4RemoteDatabase database = component.database.get();
                        CmdHistoryDao cmdHistoryDao = database.getCmdHistoryDao();
                        CoroutineUtils.checkNotNull(cmdHistoryDao);
                        return (T) cmdHistoryDao;
                    }
                case 7:
                    {
                        I4RemoteDatabase database = component.database.get();
                        CustomShortcutKeysDao customShortcutKeysDao = database.getCustomShortcutKeysDao();
                        CoroutineUtils.checkNotNull(customShortcutKeysDao);
                        return (T) customShortcutKeysDao;
                    }
                case 8:
                    {
                        I4RemoteDatabase database = component.database.get();
                        DeviceDao deviceDao = database.getDeviceDao();
                        CoroutineUtils.checkNotNull(deviceDao);
                        return (T) deviceDao;
                    }
                case 9:
                    // The handler takes the login, device and fingerprint DAOs, with one get per
                    // provider.
                    return (T)
                        new MqttMessageHandler(component.provideLoginInfoDaoProvider.get(), component.provideDeviceDaoProvider.get(), component.provideFingerprintDaoProvider.get());
                case 10:
                    {
                        I4RemoteDatabase database = component.database.get();
                        FingerprintDao fingerprintDao = database.getFingerprintDao();
                        CoroutineUtils.checkNotNull(fingerprintDao);
                        return (T) fingerprintDao;
                    }
                case 11:
                    // The version repository is built on the remote API of id 4.
                    return (T)
                        new VersionRepositoryImpl(component.apiRemoteProvider.get());
                case 12:
                    // This needs id 13, so building it also builds the chain through ids 9, 0, 8
                    // and 10.
                    return (T)
                        new InitRepositoryImpl(component.apiRemoteProvider.get(), component.provideLoginInfoDaoProvider.get(), component.mqttConnectRepository.get());
                case 13:
                    // Takes the message sender of id 9, along with the remote API and the login
                    // DAO.
                    return (T)
                        new MqttConnectManage(component.apiRemoteProvider.get(), component.provideLoginInfoDaoProvider.get(), component.provideMessageSenderProvider.get());
                case 14:
                    // Its only dependency is the id 9 binding.
                    return (T)
                        new ServerHolder(component.provideMessageSenderProvider.get());
                case 15:
                    // It has no dependencies, so no other provider is resolved.
                    return (T) new MediaQueryFactory();
                case 16:
                    {
                        I4RemoteDatabase database = component.database.get();
                        TransferFileDao transferFileDao = database.getTransferFileDao();
                        CoroutineUtils.checkNotNull(transferFileDao);
                        return (T) transferFileDao;
                    }
                case 17:
                    // Combines the upload manager (18) and the download manager (19). Both ask id
                    // 16 for the transfer DAO, so one call here resolves id 16 twice.
                    return (T)
                        new UploadTaskController(component.provideUploadTaskManagerProvider.get(), component.provideDownloadTaskManagerProvider.get());
                case 18:
                    return (T)
                        new UploadTaskManagerImpl(component.provideTransferFileDaoProvider.get());
                case 19:
                    return (T)
                        new DownloadManager(component.provideTransferFileDaoProvider.get());
                default:
                    // Any id outside 0 to 19 ends here, and the id becomes the error's detail
                    // message.
                    throw new AssertionError(id);
            }
        }
    }
}
