// Stand-in for the unserved Xiaomi MiPush SDK (com.xiaomi.channel.commonutils.logger): only the members this app calls.
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void log(String content, Throwable t);

    void log(String content);
}
