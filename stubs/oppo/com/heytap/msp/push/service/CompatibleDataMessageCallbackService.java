/*
 * Stand-in for the OPPO (HeyTap) push client SDK's data message service for the older (ColorOS)
 * action (its servers and on-device service can't be had here). Same shape as
 * DataMessageCallbackService, which it extends here so one creation helper serves both.
 */
package com.heytap.msp.push.service;

public class CompatibleDataMessageCallbackService extends DataMessageCallbackService {
}
