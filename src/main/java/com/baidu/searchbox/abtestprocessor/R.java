package com.baidu.searchbox.abtestprocessor;

/**
 * Wrapper class for the resources.
 */
public final class R {
  private R() {
  }

  /**
   * Contains strings used throughout this application.
   */
  public static final class string {
    public static final int activity_not_found = 2131689632;
    
    /** Application name. */
    public static final int app_name = 2131689876;

    private string() {
    }
  }
}
