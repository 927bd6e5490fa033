/*
 * Holds a presenter and a PublicConfigResponseEntity so applyPublicConfig(config) runs later, on
 * whichever thread executes this Runnable, with the config captured at construction.
 */
package com.beltebex.nine.view.book.config;

import com.beltebex.nine.entity.launcher.PublicConfigResponseEntity;

public final class ConfigPublicConfigTask implements Runnable {
    public final ConfigPresenterImpl presenter;
    public final PublicConfigResponseEntity config;

    public ConfigPublicConfigTask(ConfigPresenterImpl presenter, PublicConfigResponseEntity config) {
        this.presenter = presenter;
        this.config = config;
    }

    @Override
    public final void run() {
        this.presenter.applyPublicConfig(this.config);
    }
}
