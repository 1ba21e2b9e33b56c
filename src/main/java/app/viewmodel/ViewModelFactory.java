/*
 * Builds every view model in the app and the collaborators they share, all from one
 * integer-indexed provider class. The constructor stores the app component and then runs
 * initialize, which gives each field a SwitchingProvider with its own index from 0 to 57. Shared
 * collaborators are also wrapped in DoubleCheck. On each get(), the provider switches on its index
 * and calls a constructor, pulling arguments from the app component's providers or from this
 * factory's wrapped fields. getViewModelProviders then exposes only the view-model providers in a
 * read-only map keyed by fully qualified class name.
 */
package app.viewmodel;

import app.core.PacketType;

import androidx.lifecycle.ViewModel;

import cn.i4.control.ui.page.cmd.CommandViewModel;
import cn.i4.control.ui.page.control.ControllerViewModel;
import cn.i4.control.ui.page.control.search_device.SearchDevicesViewModel;
import cn.i4.control.ui.page.device_detail.DevicesDetailViewModel;
import cn.i4.control.ui.page.group_manage.DeviceGroupManageViewModel;
import cn.i4.control.ui.page.remark_edit.EditRemarkViewModel;
import cn.i4.control.ui.page.safety_report.DeviceSafetyReportViewModel;
import cn.i4.control.ui.page.setting.DevicesSettingViewModel;
import cn.i4.control.ui.page.shortcut_keys.CustomShortcutKeysAddViewModel;
import cn.i4.control.ui.page.shortcut_keys.CustomShortcutKeysViewModel;
import cn.i4.control.ui.page.verify.InputVerifyViewModel;
import cn.i4.frame.utils.jetpack.viewmodel.SmsVerifyViewModel;
import cn.i4.main.ui.page.devices.DevicesViewModel;
import cn.i4.main.ui.page.home.HomeViewModel;
import cn.i4.main.ui.page.mine.MineViewModel;
import cn.i4.main.ui.page.quick.QuickControlViewModel;
import cn.i4.photochoose.ui.page.choose.MediaChooseViewModel;
import cn.i4.remote.MainViewModel;
import cn.i4.security.ui.page.fingerprint.FingerprintViewModel;
import cn.i4.security.ui.page.gesture_manage.GesturePwdViewModel;
import cn.i4.security.ui.page.gesture_setting.GestureLockViewModel;
import cn.i4.security.ui.page.gesture_verify.GestureVerifyViewModel;
import cn.i4.security.ui.page.login_manage.LoginManageViewModel;
import cn.i4.setting.ui.page.account.AccountViewModel;
import cn.i4.setting.ui.page.destroy.AccountDestroyViewModel;
import cn.i4.setting.ui.page.feedback.FeedbackViewModel;
import cn.i4.setting.ui.page.setting.SettingViewModel;
import cn.i4.setting.ui.page.webview.WebViewModel;
import cn.i4.transfer.ui.page.doc.SelectDocFileViewModel;
import cn.i4.transfer.ui.page.history.TransferHistoryViewModel;
import cn.i4.transfer.ui.page.host.TransferHostViewModel;
import cn.i4.transfer.ui.page.list.TransferListViewModel;
import cn.i4.transfer.ui.page.main.TransferViewModel;
import cn.i4.transfer.ui.page.media.MediaViewModel;
import cn.i4.user.ui.UserViewModel;
import cn.i4.user.ui.page.code.SmsCodeViewModel;
import cn.i4.user.ui.page.fingerprint.FingerprintLoginViewModel;
import cn.i4.user.ui.page.gesture_login.GalneLioViewModel;
import cn.i4.user.ui.page.new_password.NewPasswordViewModel;
import cn.i4.user.ui.page.password_login.PwdLoginViewModel;
import cn.i4.user.ui.page.register.RegisterViewModel;
import cn.i4.user.ui.page.sms_login.SmsLoginViewModel;

import java.util.Collections;
import java.util.Map;

import remote.listener.VerifyListener;
import remote.listener.ShortcutRepository;
import remote.listener.DeviceControlListener;
import remote.listener.ConnectionListener;
import remote.listener.SessionListener;
import remote.listener.DeviceRepository;
import remote.listener.FilterController;

import app.connect.relay.ConnectionListenerImpl;
import app.connect.relay.DeviceControlListenerImpl;
import app.connect.relay.DeviceRequestRepositoryImpl;
import app.connect.relay.ReconnectRepositoryImpl;
import app.connect.relay.RelayMessageSender;
import app.connect.relay.ControllerFlows;
import app.connect.relay.ControllerRepositoryImpl;

import app.gesture.custom.GestureInputHolder;

import app.keyboard.control.KeyboardShortcutViewModel;

import app.control.menu3.MenuController;

import app.pointer.drag.PointerController;

import app.net.api.UserApi;

import app.dao.UserInfoDao;

import app.state.FlagProvider;
import app.state.DefaultFlagProvider;
import app.state.RemoteControlState;

import app.repo.DeviceGroupApi;
import app.repo.UserInfoStore;
import app.repo.UserProfileApi;

import app.repo.impl.UserInfoRepositoryImpl;
import app.repo.impl.AuthRepositoryImpl;
import app.repo.impl.DeviceGroupManageImpl;

import app.biometric.BiometricManager;
import app.biometric.BiometricManagerImpl;

import app.devices.flow.DeviceRepositoryImpl;

import app.devices.source.DevicesSource;

import app.setting.factory.SettingComponentFactory;

import app.setting.repo.SettingRepositoryImpl;

import app.data.CountRepository;

import app.login.CountRepositoryImpl;

import dagger.internal.Provider;

import dagger.internal.DoubleCheck;

/**
 * Nothing ties the four places that describe one binding except a shared number and a name string:
 * a field, an assignment in initialize with an unused index, a case in SwitchingProvider.get, and
 * a put in getViewModelProviders. Adding or removing a view model means changing all four
 * together.
 */
public final class ViewModelFactory extends DeviceDetailType {
  /**
   * Final and set before initialize runs. The same reference is passed into every
   * SwitchingProvider, so inside get() appComponent and factory.appComponent are one object.
   */
  public final AppComponent appComponent;

  public SwitchingProvider accountDestroyViewModelProvider;

  /**
   * Index 2 builds UserInfoRepositoryImpl. Cases 1 and 41 both read this wrapper, so
   * AccountViewModel and MineViewModel get whatever it hands out, not separate repositories of
   * their own.
   */
  public Provider<UserProfileApi> accountProvider;

  public SwitchingProvider accountViewModelProvider;

  public SwitchingProvider commandViewModelProvider;

  /**
   * Index 5. Case 4 calls get() on this three times, for the gesture holder, the keyboard shortcut
   * model and the menu controller. With DoubleCheck caching the first result, all three receive
   * one listener.
   */
  public Provider<DeviceControlListener> deviceControlListenerProvider;

  public Provider<ShortcutRepository> shortcutRepositoryProvider;

  /**
   * Index 7 builds a no-argument RemoteControlState. Cases 4, 8, 10, 11 and 12 all read this one
   * wrapper, so the whole control chain works against the same state object.
   */
  public Provider<RemoteControlState> remoteSaveProvider;

  /**
   * Index 9 builds DeviceRequestRepositoryImpl. It is read by the controller repository (8),
   * device detail (18), device settings (19) and remark editing (22).
   */
  public Provider<DeviceRepository> deviceRepositoryProvider;

  public Provider<SessionListener> sessionListenerProvider;

  public Provider<ConnectionListener> connectionListenerProvider;

  public Provider<FilterController> filterControllerProvider;

  /**
   * Index 8. Its first get() builds ControllerRepositoryImpl, which in turn pulls indexes 9, 7,
   * 10, 11 and 12.
   */
  public Provider<VerifyListener> verifyListenerProvider;

  public SwitchingProvider controllerViewModelProvider;

  public SwitchingProvider customShortcutKeysAddViewModelProvider;

  public SwitchingProvider customShortcutKeysViewModelProvider;

  /**
   * Index 16 builds DeviceGroupManageImpl. It is shared by group management (15) and the device
   * list (20).
   */
  public Provider<DeviceGroupApi> deviceGroupApiProvider;

  public SwitchingProvider deviceGroupManageViewModelProvider;

  public SwitchingProvider deviceSafetyReportViewModelProvider;

  public SwitchingProvider devicesDetailViewModelProvider;

  public SwitchingProvider devicesSettingViewModelProvider;

  /**
   * Index 21, read only by case 20. The class it builds is DeviceRepositoryImpl, which is not the
   * class behind deviceRepositoryProvider (index 9).
   */
  public Provider<DevicesSource> devicesSourceProvider;

  public SwitchingProvider devicesViewModelProvider;

  public SwitchingProvider editRemarkViewModelProvider;

  /**
   * Index 24 builds SettingRepositoryImpl. It is shared by the feedback (23) and settings (48)
   * view models.
   */
  public Provider<SettingComponentFactory> settingComponentFactoryProvider;

  public SwitchingProvider feedbackViewModelProvider;

  /**
   * Index 26 builds CountRepositoryImpl. It is read by cases 25, 31, 42, 43, 45, 50 and 56, which
   * are the login, registration, password and user view models.
   */
  public Provider<CountRepository> countRepositoryProvider;

  /**
   * Index 27 builds BiometricManagerImpl. It is read by cases 25, 29 and 37.
   */
  public Provider<BiometricManager> biometricManagerProvider;

  /**
   * Index 28 builds AuthRepositoryImpl, and it is the most widely shared wrapper. Cases 25, 31,
   * 32, 33, 34, 36, 42, 43, 45, 49, 50, 51 and 56 all read it.
   */
  public Provider<UserInfoStore> userInfoStoreProvider;

  public SwitchingProvider fingerprintLoginViewModelProvider;

  public SwitchingProvider fingerprintViewModelProvider;

  public SwitchingProvider gestureLockViewModelProvider;

  public SwitchingProvider galneLioViewModelProvider;

  public SwitchingProvider gesturePwdViewModelProvider;

  public SwitchingProvider gestureVerifyViewModelProvider;

  public SwitchingProvider homeViewModelProvider;

  public SwitchingProvider inputVerifyViewModelProvider;

  public SwitchingProvider loginManageViewModelProvider;

  /**
   * Index 38. Only case 37 reads it, to set MainViewModel's themeController field after
   * construction.
   */
  public Provider<FlagProvider> flagProvider;

  public SwitchingProvider mainViewModelProvider;

  public SwitchingProvider mediaChooseViewModelProvider;

  public SwitchingProvider mediaViewModelProvider;

  public SwitchingProvider mineViewModelProvider;

  public SwitchingProvider newPasswordViewModelProvider;

  public SwitchingProvider pwdLoginViewModelProvider;

  public SwitchingProvider quickControlViewModelProvider;

  public SwitchingProvider registerViewModelProvider;

  public SwitchingProvider searchDevicesViewModelProvider;

  public SwitchingProvider selectDocFileViewModelProvider;

  public SwitchingProvider settingViewModelProvider;

  public SwitchingProvider smsCodeViewModelProvider;

  public SwitchingProvider smsLoginViewModelProvider;

  public SwitchingProvider smsVerifyViewModelProvider;

  public SwitchingProvider transferHistoryViewModelProvider;

  public SwitchingProvider transferHostViewModelProvider;

  public SwitchingProvider transferListViewModelProvider;

  public SwitchingProvider transferViewModelProvider;

  public SwitchingProvider userViewModelProvider;

  public SwitchingProvider webViewModelProvider;

  public ViewModelFactory(AppComponent appComponent, ViewModelComponent viewModelModule) {
    this.appComponent = appComponent;
    // This must follow the assignment above. initialize passes the appComponent field to every
    // SwitchingProvider, so swapping the two lines would leave each provider holding null, and any
    // get() that touches the component would throw NullPointerException.
    initialize(viewModelModule);

  }

  /**
   * Assigns one SwitchingProvider per index from 0 to 57, each used exactly once. View-model
   * providers are stored as they are, so every get() on them runs the constructor in the matching
   * case and returns a new instance. Shared collaborators, such as listeners, repositories and
   * state, are stored only after passing through DoubleCheck.provider. Whether repeated get() calls
   * on those return the same object depends on that call, not on this class.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final ViewModelComponent viewModelModule) {
    // No get() runs during initialize, because the SwitchingProvider constructor and
    // DoubleCheck.provider only store references. The assignment order therefore has no effect on
    // results. What matters is that every field is set before the first get() on any provider, and
    // cases read factory fields only when get() runs.
    this.accountDestroyViewModelProvider = new SwitchingProvider<>(appComponent, this, 0);
    // Index numbers need not follow field order. Here index 2 is assigned before index 1. The only
    // rule is that each number matches the case that builds the type its field expects.
    this.accountProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 2));
    this.accountViewModelProvider = new SwitchingProvider<>(appComponent, this, 1);
    this.commandViewModelProvider = new SwitchingProvider<>(appComponent, this, 3);
    // Indexes 5 through 12 are the collaborators of the remote control screen (index 4). They are
    // all wrapped, so repeated reads in cases 4 and 8 go through one wrapper each rather than
    // fresh SwitchingProviders.
    this.deviceControlListenerProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 5));
    this.shortcutRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 6));
    this.remoteSaveProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 7));
    this.deviceRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 9));
    this.sessionListenerProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 10));
    this.connectionListenerProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 12));
    this.filterControllerProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 11));
    this.verifyListenerProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 8));
    // ControllerViewModel stays unwrapped like every view model. Each get() on it builds a new
    // ControllerViewModel along with the four helper objects created inline in case 4.
    this.controllerViewModelProvider = new SwitchingProvider<>(appComponent, this, 4);
    this.customShortcutKeysAddViewModelProvider = new SwitchingProvider<>(appComponent, this, 13);
    this.customShortcutKeysViewModelProvider = new SwitchingProvider<>(appComponent, this, 14);
    this.deviceGroupApiProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 16));
    this.deviceGroupManageViewModelProvider = new SwitchingProvider<>(appComponent, this, 15);
    this.deviceSafetyReportViewModelProvider = new SwitchingProvider<>(appComponent, this, 17);
    this.devicesDetailViewModelProvider = new SwitchingProvider<>(appComponent, this, 18);
    this.devicesSettingViewModelProvider = new SwitchingProvider<>(appComponent, this, 19);
    this.devicesSourceProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 21));
    this.devicesViewModelProvider = new SwitchingProvider<>(appComponent, this, 20);
    this.editRemarkViewModelProvider = new SwitchingProvider<>(appComponent, this, 22);
    this.settingComponentFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 24));
    this.feedbackViewModelProvider = new SwitchingProvider<>(appComponent, this, 23);
    this.countRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 26));
    this.biometricManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 27));
    this.userInfoStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 28));
    this.fingerprintLoginViewModelProvider = new SwitchingProvider<>(appComponent, this, 25);
    this.fingerprintViewModelProvider = new SwitchingProvider<>(appComponent, this, 29);
    this.gestureLockViewModelProvider = new SwitchingProvider<>(appComponent, this, 30);
    this.galneLioViewModelProvider = new SwitchingProvider<>(appComponent, this, 31);
    this.gesturePwdViewModelProvider = new SwitchingProvider<>(appComponent, this, 32);
    this.gestureVerifyViewModelProvider = new SwitchingProvider<>(appComponent, this, 33);
    this.homeViewModelProvider = new SwitchingProvider<>(appComponent, this, 34);
    this.inputVerifyViewModelProvider = new SwitchingProvider<>(appComponent, this, 35);
    this.loginManageViewModelProvider = new SwitchingProvider<>(appComponent, this, 36);
    // flagProvider follows the same pattern as the other shared collaborators: a DoubleCheck
    // wrapper around its own index, 38.
    this.flagProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 38));
    this.mainViewModelProvider = new SwitchingProvider<>(appComponent, this, 37);
    this.mediaChooseViewModelProvider = new SwitchingProvider<>(appComponent, this, 39);
    this.mediaViewModelProvider = new SwitchingProvider<>(appComponent, this, 40);
    this.mineViewModelProvider = new SwitchingProvider<>(appComponent, this, 41);
    this.newPasswordViewModelProvider = new SwitchingProvider<>(appComponent, this, 42);
    this.pwdLoginViewModelProvider = new SwitchingProvider<>(appComponent, this, 43);
    this.quickControlViewModelProvider = new SwitchingProvider<>(appComponent, this, 44);
    this.registerViewModelProvider = new SwitchingProvider<>(appComponent, this, 45);
    this.searchDevicesViewModelProvider = new SwitchingProvider<>(appComponent, this, 46);
    this.selectDocFileViewModelProvider = new SwitchingProvider<>(appComponent, this, 47);
    this.settingViewModelProvider = new SwitchingProvider<>(appComponent, this, 48);
    this.smsCodeViewModelProvider = new SwitchingProvider<>(appComponent, this, 49);
    this.smsLoginViewModelProvider = new SwitchingProvider<>(appComponent, this, 50);
    this.smsVerifyViewModelProvider = new SwitchingProvider<>(appComponent, this, 51);
    this.transferHistoryViewModelProvider = new SwitchingProvider<>(appComponent, this, 52);
    this.transferHostViewModelProvider = new SwitchingProvider<>(appComponent, this, 53);
    this.transferListViewModelProvider = new SwitchingProvider<>(appComponent, this, 54);
    this.transferViewModelProvider = new SwitchingProvider<>(appComponent, this, 55);
    this.userViewModelProvider = new SwitchingProvider<>(appComponent, this, 56);
    this.webViewModelProvider = new SwitchingProvider<>(appComponent, this, 57);
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  @Override
  public final Map<String, Provider<ViewModel>> getViewModelProviders() {
    // A new builder is made on every call, so each call returns a freshly built map over the same
    // provider objects. The constructor arguments are passed through unchanged.
    PacketType builder = new PacketType(42, 10, 0);
    // Keys are literal strings equal to each class's fully qualified name. Renaming or moving a
    // view-model class does not update its key, and a key that no longer matches simply names a
    // class that is not there.
    builder.put("cn.i4.setting.ui.page.destroy.AccountDestroyViewModel", accountDestroyViewModelProvider);
    builder.put("cn.i4.setting.ui.page.account.AccountViewModel", accountViewModelProvider);
    builder.put("cn.i4.control.ui.page.cmd.CommandViewModel", commandViewModelProvider);
    builder.put("cn.i4.control.ui.page.control.ControllerViewModel", controllerViewModelProvider);
    builder.put("cn.i4.control.ui.page.shortcut_keys.CustomShortcutKeysAddViewModel", customShortcutKeysAddViewModelProvider);
    builder.put("cn.i4.control.ui.page.shortcut_keys.CustomShortcutKeysViewModel", customShortcutKeysViewModelProvider);
    builder.put("cn.i4.control.ui.page.group_manage.DeviceGroupManageViewModel", deviceGroupManageViewModelProvider);
    builder.put("cn.i4.control.ui.page.safety_report.DeviceSafetyReportViewModel", deviceSafetyReportViewModelProvider);
    builder.put("cn.i4.control.ui.page.device_detail.DevicesDetailViewModel", devicesDetailViewModelProvider);
    builder.put("cn.i4.control.ui.page.setting.DevicesSettingViewModel", devicesSettingViewModelProvider);
    builder.put("cn.i4.main.ui.page.devices.DevicesViewModel", devicesViewModelProvider);
    builder.put("cn.i4.control.ui.page.remark_edit.EditRemarkViewModel", editRemarkViewModelProvider);
    builder.put("cn.i4.setting.ui.page.feedback.FeedbackViewModel", feedbackViewModelProvider);
    builder.put("cn.i4.user.ui.page.fingerprint.FingerprintLoginViewModel", fingerprintLoginViewModelProvider);
    builder.put("cn.i4.security.ui.page.fingerprint.FingerprintViewModel", fingerprintViewModelProvider);
    builder.put("cn.i4.security.ui.page.gesture_setting.GestureLockViewModel", gestureLockViewModelProvider);
    builder.put("cn.i4.user.ui.page.gesture_login.GalneLioViewModel", galneLioViewModelProvider);
    builder.put("cn.i4.security.ui.page.gesture_manage.GesturePwdViewModel", gesturePwdViewModelProvider);
    builder.put("cn.i4.security.ui.page.gesture_verify.GestureVerifyViewModel", gestureVerifyViewModelProvider);
    builder.put("cn.i4.main.ui.page.home.HomeViewModel", homeViewModelProvider);
    builder.put("cn.i4.control.ui.page.verify.InputVerifyViewModel", inputVerifyViewModelProvider);
    builder.put("cn.i4.security.ui.page.login_manage.LoginManageViewModel", loginManageViewModelProvider);
    // Only view-model providers go into this map. The DoubleCheck-wrapped collaborators stay
    // reachable only through the public fields and the cases that read them.
    builder.put("cn.i4.remote.MainViewModel", mainViewModelProvider);
    builder.put("cn.i4.photochoose.ui.page.choose.MediaChooseViewModel", mediaChooseViewModelProvider);
    builder.put("cn.i4.transfer.ui.page.media.MediaViewModel", mediaViewModelProvider);
    builder.put("cn.i4.main.ui.page.mine.MineViewModel", mineViewModelProvider);
    builder.put("cn.i4.user.ui.page.new_password.NewPasswordViewModel", newPasswordViewModelProvider);
    builder.put("cn.i4.user.ui.page.password_login.PwdLoginViewModel", pwdLoginViewModelProvider);
    builder.put("cn.i4.main.ui.page.quick.QuickControlViewModel", quickControlViewModelProvider);
    builder.put("cn.i4.user.ui.page.register.RegisterViewModel", registerViewModelProvider);
    builder.put("cn.i4.control.ui.page.control.search_device.SearchDevicesViewModel", searchDevicesViewModelProvider);
    builder.put("cn.i4.transfer.ui.page.doc.SelectDocFileViewModel", selectDocFileViewModelProvider);
    builder.put("cn.i4.setting.ui.page.setting.SettingViewModel", settingViewModelProvider);
    builder.put("cn.i4.user.ui.page.code.SmsCodeViewModel", smsCodeViewModelProvider);
    builder.put("cn.i4.user.ui.page.sms_login.SmsLoginViewModel", smsLoginViewModelProvider);
    builder.put("cn.i4.frame.utils.jetpack.viewmodel.SmsVerifyViewModel", smsVerifyViewModelProvider);
    builder.put("cn.i4.transfer.ui.page.history.TransferHistoryViewModel", transferHistoryViewModelProvider);
    builder.put("cn.i4.transfer.ui.page.host.TransferHostViewModel", transferHostViewModelProvider);
    builder.put("cn.i4.transfer.ui.page.list.TransferListViewModel", transferListViewModelProvider);
    builder.put("cn.i4.transfer.ui.page.main.TransferViewModel", transferViewModelProvider);
    builder.put("cn.i4.user.ui.UserViewModel", userViewModelProvider);
    builder.put("cn.i4.setting.ui.page.webview.WebViewModel", webViewModelProvider);
    // The raw Map casts drop the generic types so the result fits the declared return type.
    // Callers cannot put or remove entries through the unmodifiable view. If the builder is empty,
    // the shared empty map is returned instead.
    return ((Map) builder.contents).isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap((Map) builder.contents);
  }

  /**
   * One class serves all 58 bindings. It holds only the component, the factory and an index, and
   * it does no caching itself. Any reuse of instances comes from the DoubleCheck wrapper placed
   * around it in initialize.
   */
  public static final class SwitchingProvider<T> implements Provider<T> {
    public final AppComponent appComponent;

    public final ViewModelFactory factory;

    /**
     * Selects the case in get(). Nothing checks the value at construction, so an index outside 0
     * to 57 only shows up on the first get(), as an AssertionError.
     */
    public final int index;

    public SwitchingProvider(AppComponent appComponent, ViewModelFactory factory, int index) {
      this.appComponent = appComponent;
      this.factory = factory;
      this.index = index;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      // The (T) casts are unchecked and erased. If an index is paired with a field whose type does
      // not match, get() itself succeeds and the ClassCastException appears later at the caller
      // that uses the result.
      switch (index) {
        case 0: // AccountDestroyViewModel
        // All three arguments come straight from the app component. The factory's own wrappers are
        // not used here, unlike in case 1, which takes its repository from accountProvider.
        return (T) new AccountDestroyViewModel(appComponent.provideLoginInfoDaoProvider.get(), appComponent.userApiProvider.get(), appComponent.apiRemoteProvider.get());

        case 1: // AccountViewModel
        return (T) new AccountViewModel(appComponent.provideLoginInfoDaoProvider.get(), appComponent.apiRemoteProvider.get(), factory.accountProvider.get());

        case 2: { // app.repo.UserProfileApi
        // The locals fix the call order: user API, then user info DAO, then login info DAO. The
        // constructor receives them in the reverse order.
        UserApi userApi = appComponent.userApiProvider.get();
        UserInfoDao userInfoDao = appComponent.provideUserInfoDaoProvider.get();
        return (T) new UserInfoRepositoryImpl(appComponent.provideLoginInfoDaoProvider.get(), userInfoDao, userApi);
        }

        case 3: // CommandViewModel
        return (T) new CommandViewModel(appComponent.provideCmdHistoryDaoProvider.get());

        case 4: // ControllerViewModel
        // GestureInputHolder, KeyboardShortcutViewModel, MenuController and PointerController are
        // created new on every call. Java evaluates the arguments left to right, so the device
        // control listener is requested first and the connection listener last. Because the
        // listener and state come through shared wrappers, the gesture, keyboard and menu helpers
        // work on the same listener that other readers of index 5 see.
        return (T) new ControllerViewModel(new GestureInputHolder(factory.deviceControlListenerProvider.get()), new KeyboardShortcutViewModel(factory.deviceControlListenerProvider.get(), factory.shortcutRepositoryProvider.get()), new MenuController(factory.remoteSaveProvider.get(), factory.deviceControlListenerProvider.get()), new PointerController(), factory.verifyListenerProvider.get(), factory.filterControllerProvider.get(), factory.remoteSaveProvider.get(), factory.connectionListenerProvider.get());

        case 5: // remote.listener.DeviceControlListener
        // Takes no arguments, so it can be built at any point in a chain without pulling anything
        // else in.
        return (T) new DeviceControlListenerImpl();

        case 6: // remote.listener.ShortcutRepository
        // ControllerFlows is the object handed out as the ShortcutRepository. Cases 4, 13 and 14
        // all read it through shortcutRepositoryProvider.
        return (T) new ControllerFlows(appComponent.provideCustomShortcutKeysDaoProvider.get(), appComponent.provideLoginInfoDaoProvider.get());

        case 7: // app.state.RemoteControlState
        // Takes no arguments. Every other piece of the control chain receives this object through
        // remoteSaveProvider instead of constructing its own.
        return (T) new RemoteControlState();

        case 8: // remote.listener.VerifyListener
        // Constructing ControllerRepositoryImpl triggers construction of the device repository, session
        // listener, filter controller and connection listener. Through the filter controller, that
        // chain also reaches the connection and session listeners and RemoteControlState.
        return (T) new ControllerRepositoryImpl(factory.deviceRepositoryProvider.get(), factory.remoteSaveProvider.get(), factory.sessionListenerProvider.get(), factory.filterControllerProvider.get(), factory.connectionListenerProvider.get(), appComponent.provideMessageSenderProvider.get());

        case 9: // remote.listener.DeviceRepository
        // Same three arguments as case 21, but a different class. Indexes 9 and 21 are bound to
        // separate interfaces and are not interchangeable.
        return (T) new DeviceRequestRepositoryImpl(appComponent.apiRemoteProvider.get(), appComponent.provideDeviceDaoProvider.get(), appComponent.provideLoginInfoDaoProvider.get());

        case 10: // remote.listener.SessionListener
        // The comment names the bound interface. The class actually built is RelayMessageSender,
        // and its only dependency is the shared control state.
        return (T) new RelayMessageSender(factory.remoteSaveProvider.get());

        case 11: // remote.listener.FilterController
        // Arguments are evaluated left to right. The first get() on this index therefore builds
        // the connection listener (12), then the session listener (10), both of which in turn need
        // index 7. None of them asks for index 11, so the chain has no cycle.
        return (T) new ReconnectRepositoryImpl(factory.connectionListenerProvider.get(), factory.sessionListenerProvider.get(), factory.remoteSaveProvider.get());

        case 12: // remote.listener.ConnectionListener
        // Needs the shared state and the remote API. The filter controller, the controller
        // repository and ControllerViewModel all read it.
        return (T) new ConnectionListenerImpl(factory.remoteSaveProvider.get(), appComponent.apiRemoteProvider.get());

        case 13: // CustomShortcutKeysAddViewModel
        // Reads the same repository wrapper as the keyboard shortcut model built in case 4 and the
        // list model in case 14.
        return (T) new CustomShortcutKeysAddViewModel(factory.shortcutRepositoryProvider.get());

        case 14: // CustomShortcutKeysViewModel
        return (T) new CustomShortcutKeysViewModel(factory.shortcutRepositoryProvider.get());

        case 15: // DeviceGroupManageViewModel
        // Reads the same group API wrapper as DevicesViewModel in case 20.
        return (T) new DeviceGroupManageViewModel(factory.deviceGroupApiProvider.get());

        case 16: // app.repo.DeviceGroupApi
        return (T) new DeviceGroupManageImpl(appComponent.apiRemoteProvider.get());

        case 17: // DeviceSafetyReportViewModel
        // Built with no arguments.
        return (T) new DeviceSafetyReportViewModel();

        case 18: // DevicesDetailViewModel
        // Mixes two shared wrappers (indexes 9 and 10) with three app-component providers. The
        // message sender also feeds ControllerRepositoryImpl in case 8.
        return (T) new DevicesDetailViewModel(factory.deviceRepositoryProvider.get(), factory.sessionListenerProvider.get(), appComponent.provideDeviceDaoProvider.get(), appComponent.provideLoginInfoDaoProvider.get(), appComponent.provideMessageSenderProvider.get());

        case 19: // DevicesSettingViewModel
        return (T) new DevicesSettingViewModel(factory.deviceRepositoryProvider.get());

        case 20: // DevicesViewModel
        // Takes the version API and login info DAO from the component, and the device source and
        // group API from this factory's wrappers.
        return (T) new DevicesViewModel(appComponent.provideLoginInfoDaoProvider.get(), appComponent.provideVersionApiProvider.get(), factory.devicesSourceProvider.get(), factory.deviceGroupApiProvider.get());

        case 21: // app.devices.source.DevicesSource
        // The bound type is DevicesSource, but the class built is DeviceRepositoryImpl. Only case
        // 20 reads it.
        return (T) new DeviceRepositoryImpl(appComponent.apiRemoteProvider.get(), appComponent.provideDeviceDaoProvider.get(), appComponent.provideLoginInfoDaoProvider.get());

        case 22: // EditRemarkViewModel
        return (T) new EditRemarkViewModel(factory.deviceRepositoryProvider.get());

        case 23: // FeedbackViewModel
        // Reads the shared settings repository from index 24.
        return (T) new FeedbackViewModel(factory.settingComponentFactoryProvider.get());

        case 24: // app.setting.factory.SettingComponentFactory
        return (T) new SettingRepositoryImpl(appComponent.apiRemoteProvider.get());

        case 25: // FingerprintLoginViewModel
        // Takes five dependencies: two DAOs from the component and three shared wrappers (count
        // repository, biometric manager, user info store).
        return (T) new FingerprintLoginViewModel(appComponent.provideLoginInfoDaoProvider.get(), appComponent.provideUserInfoDaoProvider.get(), factory.countRepositoryProvider.get(), factory.biometricManagerProvider.get(), factory.userInfoStoreProvider.get());

        case 26: // app.data.CountRepository
        // Built from four app-component providers, including the initialize repository that
        // MainViewModel also takes in case 37.
        return (T) new CountRepositoryImpl(appComponent.userApiProvider.get(), appComponent.apiRemoteProvider.get(), appComponent.provideLoginInfoDaoProvider.get(), appComponent.provideInitializeRepositoryProvider.get());

        case 27: // app.biometric.BiometricManager
        return (T) new BiometricManagerImpl(appComponent.provideFingerprintDaoProvider.get(), appComponent.provideLoginInfoDaoProvider.get());

        case 28: // app.repo.UserInfoStore
        // The class built is AuthRepositoryImpl, and it takes the fingerprint DAO along with the
        // user API and login info DAO.
        return (T) new AuthRepositoryImpl(appComponent.userApiProvider.get(), appComponent.provideLoginInfoDaoProvider.get(), appComponent.provideFingerprintDaoProvider.get());

        case 29: // FingerprintViewModel
        // Receives the fingerprint DAO twice over: directly from the component, and indirectly
        // inside the shared biometric manager, which was built with the same DAO provider.
        return (T) new FingerprintViewModel(factory.biometricManagerProvider.get(), appComponent.provideFingerprintDaoProvider.get(), appComponent.provideLoginInfoDaoProvider.get());

        case 30: // GestureLockViewModel
        return (T) new GestureLockViewModel(appComponent.provideLoginInfoDaoProvider.get());

        case 31: // GalneLioViewModel
        // Has the same dependency shape as FingerprintLoginViewModel minus the biometric manager.
        return (T) new GalneLioViewModel(appComponent.provideLoginInfoDaoProvider.get(), appComponent.provideUserInfoDaoProvider.get(), factory.countRepositoryProvider.get(), factory.userInfoStoreProvider.get());

        case 32: // GesturePwdViewModel
        return (T) new GesturePwdViewModel(appComponent.provideLoginInfoDaoProvider.get(), factory.userInfoStoreProvider.get());

        case 33: { // GestureVerifyViewModel
        // The local makes the user info store the first thing requested, ahead of the login info
        // DAO passed first to the constructor.
        UserInfoStore userInfoStore = factory.userInfoStoreProvider.get();
        return (T) new GestureVerifyViewModel(appComponent.provideLoginInfoDaoProvider.get(), userInfoStore);
        }

        case 34: { // HomeViewModel
        HomeViewModel model = new HomeViewModel(appComponent.provideLoginInfoDaoProvider.get(), appComponent.provideVersionApiProvider.get(), factory.userInfoStoreProvider.get());
        // field injection after construction
        model.apiService = factory.appComponent.apiRemoteProvider.get();
        // apiService is set only after the constructor returns, so code inside HomeViewModel's
        // constructor sees it unset. factory.appComponent is the same object as appComponent here.
        return (T) model;
        }

        case 35: // InputVerifyViewModel
        return (T) new InputVerifyViewModel();

        case 36: // LoginManageViewModel
        return (T) new LoginManageViewModel(appComponent.provideFingerprintDaoProvider.get(), appComponent.provideLoginInfoDaoProvider.get(), factory.userInfoStoreProvider.get());

        case 37: { // MainViewModel
        MainViewModel model = new MainViewModel(appComponent.provideInitializeRepositoryProvider.get(), appComponent.apiRemoteProvider.get(), factory.biometricManagerProvider.get(), appComponent.containerProvider.get());
        // field injection after construction
        model.themeController = factory.flagProvider.get();
        // themeController is assigned only after construction, from the shared wrapper at index
        // 38. Anything in MainViewModel's constructor that read it would see it unset.
        return (T) model;
        }

        case 38: // app.state.FlagProvider
        // DefaultFlagProvider takes no arguments. Only MainViewModel uses it.
        return (T) new DefaultFlagProvider();

        case 39: // MediaChooseViewModel
        return (T) new MediaChooseViewModel();

        case 40: // MediaViewModel
        // Shares the action factory provider with SelectDocFileViewModel (case 47).
        return (T) new MediaViewModel(appComponent.provideActionFactoryProvider.get());

        case 41: // MineViewModel
        // Reads the same wrapper as AccountViewModel in case 1.
        return (T) new MineViewModel(appComponent.provideLoginInfoDaoProvider.get(), factory.accountProvider.get());

        case 42: // NewPasswordViewModel
        // Cases 42, 43, 45, 50 and 56 all take the pair (count repository, user info store) in the
        // same argument order.
        return (T) new NewPasswordViewModel(factory.countRepositoryProvider.get(), factory.userInfoStoreProvider.get());

        case 43: // PwdLoginViewModel
        return (T) new PwdLoginViewModel(factory.countRepositoryProvider.get(), factory.userInfoStoreProvider.get());

        case 44: // QuickControlViewModel
        return (T) new QuickControlViewModel(appComponent.provideLoginInfoDaoProvider.get(), appComponent.provideVersionApiProvider.get());

        case 45: // RegisterViewModel
        return (T) new RegisterViewModel(factory.countRepositoryProvider.get(), factory.userInfoStoreProvider.get());

        case 46: // SearchDevicesViewModel
        return (T) new SearchDevicesViewModel();

        case 47: // SelectDocFileViewModel
        return (T) new SelectDocFileViewModel(appComponent.provideActionFactoryProvider.get());

        case 48: // SettingViewModel
        return (T) new SettingViewModel(factory.settingComponentFactoryProvider.get(), appComponent.provideVersionApiProvider.get());

        case 49: // SmsCodeViewModel
        return (T) new SmsCodeViewModel(factory.userInfoStoreProvider.get());

        case 50: // SmsLoginViewModel
        return (T) new SmsLoginViewModel(factory.countRepositoryProvider.get(), factory.userInfoStoreProvider.get());

        case 51: // SmsVerifyViewModel
        return (T) new SmsVerifyViewModel(factory.userInfoStoreProvider.get());

        case 52: // TransferHistoryViewModel
        return (T) new TransferHistoryViewModel(appComponent.provideTransferFileDaoProvider.get());

        case 53: // TransferHostViewModel
        // The upload task manager is shared with cases 54 and 55 through the same component
        // provider.
        return (T) new TransferHostViewModel(appComponent.provideTaskCoordinatorProvider.get(), appComponent.provideUploadTaskManagerProvider.get());

        case 54: // TransferListViewModel
        // Lists and transfers both take upload then download managers in the same order.
        return (T) new TransferListViewModel(appComponent.provideUploadTaskManagerProvider.get(), appComponent.provideDownloadTaskManagerProvider.get());

        case 55: // TransferViewModel
        return (T) new TransferViewModel(appComponent.provideUploadTaskManagerProvider.get(), appComponent.provideDownloadTaskManagerProvider.get());

        case 56: // UserViewModel
        return (T) new UserViewModel(factory.countRepositoryProvider.get(), factory.userInfoStoreProvider.get());

        case 57: // WebViewModel
        // Built with no arguments.
        return (T) new WebViewModel();

        // Reached only by an index no case handles. initialize never creates one, so this fires
        // only if a new provider is given an unmatched number.
        default: throw new AssertionError(index);
      }
    }
  }
}
