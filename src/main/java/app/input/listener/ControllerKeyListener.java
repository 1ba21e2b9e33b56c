/*
 * Forwards every key event from a view to the USB keyboard handler. It passes the view model's
 * input controller, two Compose states, and a controller holder built from the navigation
 * controller and the view model. It always reports the event as consumed.
 */
package app.input.listener;

import android.view.KeyEvent;
import android.view.View;

import cn.i4.control.ui.page.control.ControllerViewModel;

import app.control.actions.ControllerPageKt;

import androidx.navigation.NavController;

import androidx.compose.runtime.State;

public final class ControllerKeyListener implements View.OnKeyListener {
    public final int variant;
    public final State input;
    public final NavController navController;
    public final State pointerState;
    public final ControllerViewModel viewModel;

    /**
     * Parameters come in the order variant, input state, pointer state, navigation controller,
     * view model. Swapping the two states would hand each one to the wrong slot of the handler.
     */
    public ControllerKeyListener(int i, State toggleState, State toggleState2, NavController navController, ControllerViewModel controllerViewModel) {
        this.variant = i;
        this.viewModel = controllerViewModel;
        this.input = toggleState;
        this.pointerState = toggleState2;
        this.navController = navController;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        int i2 = this.variant;
        ControllerViewModel controllerViewModel = this.viewModel;
        NavController navController = this.navController;
        State toggleState = this.pointerState;
        State toggleState2 = this.input;
        // Variant 0 serves the keyboard view, the other one the USB view; both forward the event alike.
        switch (i2) {
            case 0:
                // A new controller holder is created on every key event. Returning true stops the
                // view's default key handling, for key-down and key-up alike.
                UsbKeyboardEventKt.handleUsbKeyEvent(keyEvent, controllerViewModel.inputGestureStore.inputController, toggleState2, toggleState, ControllerPageKt.createControllerHolder(navController, controllerViewModel));
                return true;
            default:
                UsbKeyboardEventKt.handleUsbKeyEvent(keyEvent, controllerViewModel.inputGestureStore.inputController, toggleState2, toggleState, ControllerPageKt.createControllerHolder(navController, controllerViewModel));
                return true;
        }
    }
}
