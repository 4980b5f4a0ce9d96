package com.fensalio.Traditionalchinesemedicine;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
