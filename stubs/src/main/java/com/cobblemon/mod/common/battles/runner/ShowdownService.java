// Stand-in for Cobblemon 1.7's ShowdownService: the connection to the Showdown engine (Companion.getService()).
package com.cobblemon.mod.common.battles.runner;

import com.cobblemon.mod.common.battles.runner.graal.GraalShowdownService;

public interface ShowdownService {
    Companion Companion = new Companion();

    void openConnection();

    void closeConnection();

    final class Companion {
        private ShowdownService service;

        private Companion() {
        }

        /** The one service, made on first use (Cobblemon runs Showdown in GraalVM). */
        public synchronized ShowdownService getService() {
            if (service == null) {
                service = new GraalShowdownService();
            }
            return service;
        }
    }
}
