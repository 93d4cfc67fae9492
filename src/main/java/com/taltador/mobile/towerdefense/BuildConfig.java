package com.taltador.mobile.towerdefense;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
