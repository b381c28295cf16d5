/*
 * Holds only a static SLF4J logger named by the class's simple name.
 */
package com.rollbar.notifier.config;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigProviderHelper {

  private static final Logger log = LoggerFactory.getLogger(ConfigProviderHelper.class.getSimpleName());

}
