package com.wa.sdk.core;

/*
 * 应用权限管理
 */
public class WAPermissionManager {

}
