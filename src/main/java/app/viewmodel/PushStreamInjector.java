/*
 * Fills a PushStreamService's serverRepository from the application component on every
 * injectService call, overwriting any earlier value.
 */
package app.viewmodel;

import cn.i4.server.encoder.PushStreamService;

public final class PushStreamInjector extends BaseServiceInjector {
    public final AppComponent component;

    public PushStreamInjector(AppComponent component) {
        this.component = component;
    }

    @Override
    public final void injectService(PushStreamService instance) {
        instance.serverRepository = component.mqttMessageHandler.get();
    }
}
