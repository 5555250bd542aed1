package com.obviro;

import com.obviro.core.compmgr.base.CmPropsBase;

import java.util.Enumeration;
import java.util.StringTokenizer;

public class VSCompProps extends CmPropsBase implements IVSVersion
{

  private static final String DBSCHEMA_PACKAGE_NAMES_STR = "";

  private static final String DBSCHEMA_PRODUCT_NAME_STR = "synergy-visualizer";

  public VSCompProps()
  {
    super(APP_NAME, FULL_VERSION, "", 0, COPYRIGHT, "", "", "", "", new String[] {}, new String[] {},
            "", "", false, false);
  }

  /**
   * @see com.obviro.core.compmgr.base.CmPropsBase#getPackageFileName()
   */
  @Override
  public String getPackageFileName()
  {
    return PKG_FILENAME;
  }

  /**
   * @see com.obviro.core.compmgr.IComponentProperties#getSchemaProductName()
   */
  @Override
  public String getSchemaProductName()
  {
    return DBSCHEMA_PRODUCT_NAME_STR;
  }

  /**
   * @see com.obviro.core.compmgr.IComponentProperties#getSchemaVersion()
   */
  @Override
  public String getSchemaVersion()
  {
    return DBSCHEMA_VERSION;
  }

  /**
   * @see com.obviro.core.compmgr.base.CmPropsBase#getSchemaPackageEnum()
   */
  @Override
  public Enumeration getSchemaPackageEnum()
  {
    // The schema package list is comma-separated, and each token becomes one element. With the
    // current empty string the tokenizer yields no elements, so callers get an empty enumeration;
    // only a null string would return null.
    String packages = DBSCHEMA_PACKAGE_NAMES_STR;
    if (packages != null)
    {
      return new StringTokenizer(packages, ",");
    }
    return null;
  }

}
