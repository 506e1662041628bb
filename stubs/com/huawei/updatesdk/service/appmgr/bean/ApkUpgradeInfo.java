// Stand-in for the HMS update SDK's upgrade info: an opaque Serializable.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
}
