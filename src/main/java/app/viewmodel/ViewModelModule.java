/*
 * Describes the view models this scope can create. getViewModelClassNames lists their fully
 * qualified class names, and createMapFactory pairs that set with a ViewModelFactory2 built from
 * the application and view-model components. Both methods build fresh objects on every call, so a
 * set or factory a caller already holds is unaffected by later calls. onCleared does nothing, so
 * clearing this module releases no state.
 */
package app.viewmodel;

import app.collection.ViewModelClassNames;

import app.lifecycle.MapFactory;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ViewModelModule extends BaseViewModelModule {
    public final AppComponent component;
    public final ViewModelComponent viewModelComponent;

    public ViewModelModule(
        AppComponent component, ViewModelComponent viewModelComponent) {
        this.component = component;
        this.viewModelComponent = viewModelComponent;
    }

    @Override
    public final
        MapFactory
        createMapFactory() {
        // The set is built before the factory, and createMapFactory adds nothing to it, so the
        // MapFactory gets exactly the names listed in getViewModelClassNames.
        Set<String> classNames = getViewModelClassNames();
        // This builds a new factory per call, the same kind getViewModelFactory returns, bound to
        // this module's two components.
        ViewModelFactory2 factory =
            new ViewModelFactory2(
                component, viewModelComponent);
        return new MapFactory(classNames, factory);
    }

    @Override
    public final Set<String> getViewModelClassNames() {
        // Entries are fully qualified class names, and 42 distinct ones are added below. A view
        // model missing from this list is absent from the returned set, which is built from
        // names.items after these adds.
        ViewModelClassNames names = new ViewModelClassNames();
        names.add("cn.i4.setting.ui.page.destroy.AccountDestroyViewModel");
        names.add("cn.i4.setting.ui.page.account.AccountViewModel");
        names.add("cn.i4.control.ui.page.cmd.CommandViewModel");
        names.add("cn.i4.control.ui.page.control.ControllerViewModel");
        names.add("cn.i4.control.ui.page.shortcut_keys.CustomShortcutKeysAddViewModel");
        names.add("cn.i4.control.ui.page.shortcut_keys.CustomShortcutKeysViewModel");
        names.add("cn.i4.control.ui.page.group_manage.DeviceGroupManageViewModel");
        names.add("cn.i4.control.ui.page.safety_report.DeviceSafetyReportViewModel");
        names.add("cn.i4.control.ui.page.device_detail.DevicesDetailViewModel");
        names.add("cn.i4.control.ui.page.setting.DevicesSettingViewModel");
        names.add("cn.i4.main.ui.page.devices.DevicesViewModel");
        names.add("cn.i4.control.ui.page.remark_edit.EditRemarkViewModel");
        names.add("cn.i4.setting.ui.page.feedback.FeedbackViewModel");
        names.add("cn.i4.user.ui.page.fingerprint.FingerprintLoginViewModel");
        names.add("cn.i4.security.ui.page.fingerprint.FingerprintViewModel");
        names.add("cn.i4.security.ui.page.gesture_setting.GestureLockViewModel");
        names.add("cn.i4.user.ui.page.gesture_login.GalneLioViewModel");
        names.add("cn.i4.security.ui.page.gesture_manage.GesturePwdViewModel");
        names.add("cn.i4.security.ui.page.gesture_verify.GestureVerifyViewModel");
        names.add("cn.i4.main.ui.page.home.HomeViewModel");
        names.add("cn.i4.control.ui.page.verify.InputVerifyViewModel");
        names.add("cn.i4.security.ui.page.login_manage.LoginManageViewModel");
        names.add("cn.i4.remote.MainViewModel");
        names.add("cn.i4.photochoose.ui.page.choose.MediaChooseViewModel");
        names.add("cn.i4.transfer.ui.page.media.MediaViewModel");
        names.add("cn.i4.main.ui.page.mine.MineViewModel");
        names.add("cn.i4.user.ui.page.new_password.NewPasswordViewModel");
        names.add("cn.i4.user.ui.page.password_login.PwdLoginViewModel");
        names.add("cn.i4.main.ui.page.quick.QuickControlViewModel");
        names.add("cn.i4.user.ui.page.register.RegisterViewModel");
        names.add("cn.i4.control.ui.page.control.search_device.SearchDevicesViewModel");
        names.add("cn.i4.transfer.ui.page.doc.SelectDocFileViewModel");
        names.add("cn.i4.setting.ui.page.setting.SettingViewModel");
        names.add("cn.i4.user.ui.page.code.SmsCodeViewModel");
        names.add("cn.i4.user.ui.page.sms_login.SmsLoginViewModel");
        names.add("cn.i4.frame.utils.jetpack.viewmodel.SmsVerifyViewModel");
        names.add("cn.i4.transfer.ui.page.history.TransferHistoryViewModel");
        names.add("cn.i4.transfer.ui.page.host.TransferHostViewModel");
        names.add("cn.i4.transfer.ui.page.list.TransferListViewModel");
        names.add("cn.i4.transfer.ui.page.main.TransferViewModel");
        names.add("cn.i4.user.ui.UserViewModel");
        names.add("cn.i4.setting.ui.page.webview.WebViewModel");
        // Picks an immutable set suited to the size: no items gives emptySet, one gives singleton,
        // and more are copied into a HashSet and wrapped as unmodifiable. With the 42 distinct
        // names above, the third branch runs and yields 42 elements. A repeated name would
        // collapse in the HashSet, which does not keep insertion order.
        return names.items.isEmpty() ? Collections.emptySet()
                : names.items.size() == 1 ? Collections.singleton(names.items.get(0))
                : Collections.unmodifiableSet(new HashSet<>(names.items));
    }

    @Override
    public final ViewModelFactory2 getViewModelFactory() {
        return
            new ViewModelFactory2(
                component, viewModelComponent);
    }

    @Override
    public final void onCleared() {
    }
}
