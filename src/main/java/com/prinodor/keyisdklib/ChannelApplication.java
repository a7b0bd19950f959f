/*
 * Declares an application class that only inherits LApplication's behavior.
 */
package com.prinodor.keyisdklib;

import com.EldaLio.common.LApplication;

public class ChannelApplication extends LApplication {
}
