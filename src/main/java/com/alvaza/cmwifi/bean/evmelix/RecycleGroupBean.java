package com.alvaza.cmwifi.bean.evmelix;

/**
 * A group of trashed files; named only by RecycleService/RecycleListener, which nothing runs.
 */
public class RecycleGroupBean {
}
