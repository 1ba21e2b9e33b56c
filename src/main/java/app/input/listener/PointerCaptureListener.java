/*
 * Forwards captured pointer events from a view to handlePointerEvent. It passes the view model's
 * device repository and gesture store along with two Compose states, and it always consumes the
 * event.
 */
package app.input.listener;

import android.view.MotionEvent;
import android.view.View;

import cn.i4.control.ui.page.control.ControllerViewModel;


import app.gesture.custom.GestureInputHolder;

import app.pointer.drag.PointerController;

import androidx.compose.runtime.State;

public final class PointerCaptureListener implements View.OnCapturedPointerListener {
    public final int variant;
    public final State input;
    public final State pointerState;
    public final ControllerViewModel viewModel;

    /**
     * Unlike ControllerKeyListener, this constructor takes the view model first and the variant
     * last. The first state goes to input and the second to pointerState.
     */
    public PointerCaptureListener(ControllerViewModel controllerViewModel, State toggleState, State toggleState2, int i) {
        this.variant = i;
        this.viewModel = controllerViewModel;
        this.input = toggleState;
        this.pointerState = toggleState2;
    }

    @Override // android.view.View.OnCapturedPointerListener
    public final boolean onCapturedPointer(View view, MotionEvent motionEvent) {
        int i = this.variant;
        State toggleState = this.pointerState;
        State toggleState2 = this.input;
        ControllerViewModel controllerViewModel = this.viewModel;
        // Variant 0 serves the keyboard view, the other one the USB view; both forward the event alike.
        switch (i) {
            case 0:
                // The repository and gesture store are read from the view model on each event
                // instead of being held by the listener. Returning true marks the captured pointer
                // event as handled.
                PointerController pointerController = controllerViewModel.deviceRepository;
                GestureInputHolder gestureInputHolder = controllerViewModel.inputGestureStore;
                TransferHelpersKt.handlePointerEvent(pointerController, gestureInputHolder, toggleState2, toggleState, motionEvent);
                return true;
            default:
                PointerController pointerController2 = controllerViewModel.deviceRepository;
                GestureInputHolder gestureInputHolder2 = controllerViewModel.inputGestureStore;
                TransferHelpersKt.handlePointerEvent(pointerController2, gestureInputHolder2, toggleState2, toggleState, motionEvent);
                return true;
        }
    }
}
