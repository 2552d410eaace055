/*
 * Lets a caller run an action against whichever ICommandSender it is given.
 */
package com.lanretix.media.cooperation.mobile.protocol;

public interface Command {
    void execute(ICommandSender sender);
}
