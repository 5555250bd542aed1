package com.obviro;

public interface IVSVersion
{
  // Format is:
  // VS:AA.BB
  // VS:AA.BB.CC.DD
  //
  // Where
  // VS: - Application Code (VS = Synergy Visualizer)
  // AA - Major Version
  // BB Minor Version
  // CC Maintenance
  // DD - Build number as integer

  String VERSION = "VS:7.4";
  /**
   * The parts of FULL_VERSION must match VERSION and the VERSION_MAJOR, VERSION_MINOR,
   * VERSION_MAINT and VERSION_BUILD constants by hand; nothing derives one from another.
   */
  String FULL_VERSION = "VS:7.4.0.251";

  String VERSION_MAJOR = "7";
  String VERSION_MINOR = "4";
  String VERSION_MAINT = "0";

  String VERSION_BUILD = "251";

  String APP_NAME = "Synergy Visualizer";
  String APP_CODE = "VS";
  // Used for the installation directory name
  String APP_BASEDIR = "synergy-visualizer";

  String COPYRIGHT = "Copyright 2012 Bluefield Labs LLC.  All Rights Reserved";

  // Used to verify conformance to DB schema
  String DBSCHEMA_VERSION = "VS:7.4.0.0";

  String PKG_FILENAME = "synergy-visualizer.ocp";
}
