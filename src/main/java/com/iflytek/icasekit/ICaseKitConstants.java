/*
 * Collects the fixed values used across the kit: local request result codes (0 and negatives),
 * operation codes the app sends (82xxx) and the device reports (81xxx), device-side error codes
 * (320xx), connection and adapter state numbers, OTA results, string extra keys, and BLE service
 * and characteristic UUIDs. Two static methods turn a result code or a connection status into
 * readable text. Several groups reuse the same numbers, so a bare value such as 0 or -1 only has
 * meaning together with the group it came from.
 */
package com.iflytek.icasekit;

import java.util.UUID;

public class ICaseKitConstants {
    /**
     * 组件未初始化
     */
    public static final int PROTO_OPT_ERR_UNINIT = -2;

    /**
     * PROTO_OPT_ERR_OK has the same value, 0, as REQUEST_SUCCESS and OTA_OK. Likewise
     * PROTO_OPT_ERR_UNINIT (-2) equals REQUEST_CANCELED, and PROTO_OPT_ERR_EXEC (-1) equals
     * REQUEST_FAILED. So getCodeText(PROTO_OPT_ERR_EXEC) returns "REQUEST_FAILED".
     */
    public static final int PROTO_OPT_ERR_OK = 0;                //操作成功
    /**
     * A one-character string holding the NUL character, not an empty string, so its length is 1.
     */
    public static final String RESULT_SUFFIX = "\0";

    /**
     * 普通错误
     */
    public static final int PROTO_OPT_ERR_EXEC = -1;

    /**
     * Local request results run from 0 for success down to -11. They stay above the OTA range,
     * which starts at -100, so the two sets never share a value.
     */
    public static final int REQUEST_FAILED = -1;
    public static final int REQUEST_SUCCESS = 0;

    /**
     * 请求过程被取消
     */
    public static final int REQUEST_CANCELED = -2;
    /**
     * 非法参数
     */
    public static final int ILLEGAL_ARGUMENT = -3;
    /**
     * BLE_NOT_SUPPORTED through REQUEST_UNKNOWN continue the sequence one step at a time, from -4
     * to -11.
     */
    public static final int BLE_NOT_SUPPORTED = -4;
    public static final int BLUETOOTH_DISABLED = -5;
    public static final int SERVICE_UNREADY = -6;
    public static final int REQUEST_TIMEDOUT = -7;
    public static final int REQUEST_OVERFLOW = -8;  // 请求在上次未完成之前再次发起
    public static final int REQUEST_DENIED = -9;
    public static final int REQUEST_EXCEPTION = -10;
    public static final int REQUEST_UNKNOWN = -11;

    /**
     * 请求设置系统时间
     */
    public static final int PROTO_OPT_APP_SET_SYSTEM_TIME = 82001;
    /**
     * 请求录音文件列表
     */
    public static final int PROTO_OPT_APP_GET_AUDIO_FILE_LIST = 82004;
    /**
     * 录音上行请求，包括停止和开始录音
     */
    public static final int PROTO_OPT_APP_RECORD_CONTROL = 82003;
    /**
     * 请求删除录音文件
     */
    public static final int PROTO_OPT_APP_DELETE_AUDIO_FILE = 82005;
    /**
     * 请求重命名录音文件
     */
    public static final int PROTO_OPT_APP_RENAME_AUDIO_FILE = 82006;
    /**
     * 请求上传录音文件
     */
    public static final int PROTO_OPT_APP_START_FILE_UPLOAD_AUDIO = 82007;
    /**
     * 请求设备重置
     */
    public static final int PROTO_OPT_APP_RESET_DEVICES = 82009;

    /**
     * 请求设置开机自启动时长
     */
    public static final int PROTO_OPT_APP_SET_DEV_OPEN_AUD = 82012;
    /**
     * 请求打开日志
     */
    public static final int PROTO_OPT_APP_OPEN_DEV_LOG = 82013;
    /**
     * 进入OTA模式请求
     */
    public static final int PROTO_OPT_APP_SET_DEV_ENTER_OTA = 82011;

    /**
     * 请求设备重启
     */
    public static final int PROTO_OPT_APP_DEV_REBOOT = 82014;

    /**
     * 用户信息设置请求
     */
    public static final int PROTO_OPT_APP_SET_SYSTEM_INFO = 82010;

    /**
     * 设备电池状态发生变化
     */
    public static final int PROTO_OPT_DEV_UPLOAD_BATTERY_STATUS = 81004;
    /**
     * 获取电池温度
     */
    public static final int PROTO_OPT_DEV_UPLOAD_BAT_TEMP = 81010;

    /**
     * 请求设置蓝牙连接间隔
     */
    public static final int PROTO_OPT_APP_SET_BLE_RATE = 82015;

    /**
     * 请求查询系统状态
     */
    public static final int PROTO_OPT_APP_GET_SYSTEM_INFO = 82002;

    /**
     * 请求文件信息
     */
    public static final int PROTO_OPT_APP_START_GET_FILE_INFO = 82008;
    /**
     * 上传录音异常
     */
    public static final int PROTO_OPT_DEV_FILE_UPLOAD_ERROR = 81009;
    /**
     * 设置自动关机时间
     */
    public static final int PROTO_OPT_APP_SET_AUDIO_POWEROFF_TIME = 82016;

    /**
     * Every PROTO_OPT_APP_* code lies in the 82xxx band. They are declared out of numeric order
     * (82004 comes before 82003, for example), so find a code by its value, not its position.
     */
    public static final int PROTO_OPT_APP_START_FILE_UPLOAD_AUDIO_PLAY = 82017;

    /**
     * No two constants in the 82xxx or 81xxx bands share a value, so a received operation code
     * maps to at most one name.
     */
    public static final int PROTO_OPT_APP_FILE_TIME_SPLIT = 82018;

    /**
     * 请求通知麦克风状态
     */
    public static final int PROTO_OPT_APP_MIC_SWITCH = 82019;
    /**
     * 请求设备进入长城或者普通服务器
     */
    public static final int PROTO_OPT_APP_SERVICE_DOMAIN = 82020;

    /**
     * The device-side PROTO_OPT_DEV_* codes use the separate 81xxx band, so the first three digits
     * alone tell an APP code from a DEV code.
     */
    public static final int PROTO_OPT_APP_UPLOAD_PERIOD = 82021;

    /**
     * wifi开关控制
     */
    public static final int PROTO_OPT_APP_WIFI = 82022;
    /**
     * 删除指定wifi
     */
    public static final int PROTO_OPT_APP_DELETE_WIFI = 82023;
    /**
     * 扫描wifi列表
     */
    public static final int PROTO_OPT_APP_SCAN_WIFI_LIST = 82024;
    /**
     * wifi上传文件
     */
    public static final int PROTO_OPT_APP_WIFI_UPLOAD_FILE = 82025;

    /**
     * wifi状态
     */
    public static final int PROTO_OPT_APP_WIFI_STATUS = 82026;

    /**
     * 蓝牙开关控制
     */
    public static final int PROTO_OPT_APP_BLE_STATUS = 82027;

    /**
     * 获取wifi列表
     */
    public static final int PROTO_OPT_APP_GET_WIFI_LIST = 82028;

    /**
     * wifi自检
     */
    public static final int PROTO_OPT_APP_WIFI_SELF_CHECK = 82030;

    /**
     * 上传录音通知
     */
    public static final int PROTO_OPT_DEV_UPLOAD_RECORD_STATUS = 81001;
    /**
     * 设备存储空间满
     */
    public static final int PROTO_OPT_DEV_UPLOAD_DISKFULL_STATUS = 81002;
    /**
     * 设备充电状态
     */
    public static final int PROTO_OPT_DEV_UPLOAD_CHARGING_STATUS = 81003;

    /**
     * 设备新生成录音文件名称
     */
    public static final int PROTO_OPT_DEV_UPLOAD_NEW_REC_FILE_NAME = 81005;

    /**
     * 设备进入OTA模式，通知APP进入就绪状态
     */
    public static final int PROTO_OPT_DEV_UPLOAD_ALREADY_OTA_MODE = 81006;
    /**
     * 设备检查ID结果
     */
    public static final int PROTO_OPT_DEV_UPLOAD_USER_ID_CHECK_RESULT = 81007;
    /**
     * GSE上传关机通知
     */
    public static final int PROTO_OPT_DEV_UPLOAD_POWER_OFF = 81008;

    /**
     * 磁盘加解密通知
     */
    public static final int PROTO_OPT_DEV_DISK_MOUNT_UNMOUNT = 81011;

    /**
     * 麦克风状态通知
     */
    public static final int PROTO_OPT_DEV_MIC_STATUS = 81012;
    /**
     * WIFI状态变化通知
     */
    public static final int PROTO_OPT_DEV_WIFI_STATUS = 81020;

    /**
     * WIFI上传文件状态变化通知
     */
    public static final int PROTO_OPT_DEV_WIFI_UPLOAD_STATUS = 81021;

    /**
     * 参数错误
     */
    public static final int PROTO_OPT_ERR_PARAMS = 32000;
    /**
     * 文件已存在
     */
    public static final int PROTO_OPT_ERR_FILE_EXIST = 32001;
    /**
     * 不存在有效文件
     */
    public static final int PROTO_OPT_ERR_FILE_NOT_FOUND = 32002;
    /**
     * 文件名称不符合规则
     */
    public static final int PROTO_OPT_ERR_FILE_NAME_FAIL = 32003;
    /**
     * 文件打开失败
     */
    public static final int PROTO_OPT_ERR_FILE_OPEN_FAIL = 32004;
    /**
     * 文件读取失败
     */
    public static final int PROTO_OPT_ERR_FILE_READ_FAIL = 32005;
    /**
     * 文件写入失败
     */
    public static final int PROTO_OPT_ERR_FILE_WRITE_FAIL = 32006;
    /**
     * 没有存有效数据的时间片文件
     */
    public static final int PROTO_OPT_ERR_FILE_EMPTY = 32007;
    /**
     * 内存不足
     */
    public static final int PROTO_OPT_ERR_DISK_FULL = 32008;
    /**
     * 硬盘加密状态, 加密时需要解密
     */
    public static final int PROTO_OPT_ERR_DISK_ENCRYPTED = 32009;
    /**
     * 硬盘解密状态, 解密时需要加密
     */
    public static final int PROTO_OPT_ERR_DISK_DECRYPTED = 32010;

    /**
     * 密码不正确
     */
    public static final int PROTO_OPT_ERR_PASSWD_FAIL = 32011;
    /**
     * 用户信息错误
     */
    public static final int PROTO_OPT_ERR_USER_FAIL = 32012;
    /**
     * 序列号错误
     */
    public static final int PROTO_OPT_ERR_SN_FAIL = 32013;
    /**
     * 电量不足
     */
    public static final int PROTO_OPT_ERR_LOW_POWER = 32014;
    /**
     * 内存不足
     */
    public static final int PROTO_OPT_ERR_RAM_FAIL = 32015;
    /**
     * 不允许重复操作
     */
    public static final int PROTO_OPT_ERR_OPT_REPEAT = 32016;
    /**
     * 设备正在录音
     */
    public static final int PROTO_OPT_ERR_RECORDING = 32017;
    /**
     * 设备正在传输
     */
    public static final int PROTO_OPT_ERR_TRANSFERRING = 32018;
    /**
     * 传输失败
     */
    public static final int PROTO_OPT_ERR_TRANSFER_FAIL = 32019;
    /**
     * 设置系统时间失败
     */
    public static final int PROTO_OPT_ERR_SET_SYSTEM_TIME = 32022;
    /**
     * 文件操作，服务端加密失败
     */
    public static final int PROTO_OPT_ERR_DISK_ENCRYPT_FAIL = 32023;
    /**
     * 文件操作，服务端解密失败
     */
    public static final int PROTO_OPT_ERR_DISK_DECRYPT_FAIL = 32024;
    /**
     * 无OTA包文件
     */
    public static final int PROTO_OPT_ERR_OTA_NO_PKG = 32025;
    /**
     * 无效的版本号
     */
    public static final int PROTO_OPT_ERR_OTA_VERSION_FAIL = 32026;
    /**
     * 文件操作，命令不支持
     */
    public static final int PROTO_OPT_ERR_FILE_OPT_NOT_SUPPORT = 32027;
    /**
     * 随机访问失败
     */
    public static final int PROTO_OPT_ERR_FILE_OFFSET_FAIL = 32028;
    /**
     * JSON操作失败
     */
    public static final int PROTO_OPT_ERR_JSON_FAIL = 32029;
    /**
     * 正在升级不允许重复请求
     */
    public static final int PROTO_OPT_ERR_OTA_RUNNING_NO_REPEAT = 32030;
    /**
     * 电量过低升级失败
     */
    public static final int PROTO_OPT_ERR_OTA_FAIL_LOW_POWER = 32031;
    /**
     * 磁盘正在挂载/卸载
     */
    public static final int PROTO_OPT_ERR_DISK_MOUNTING = 32032;
    /**
     * 蓝牙开关失败
     */
    public static final int PROTO_OPT_ERR_BLE_FAIL = 32033;
    /**
     * OTA模块正在运行
     */
    public static final int PROTO_OPT_ERR_OTA_RUNNING = 32034;
    /**
     * 保存设置的参数失败
     */
    public static final int PROTO_OPT_ERR_PARAM_SAVE_FAIL = 32036;
    /**
     * 音频压缩失败
     */
    public static final int PROTO_OPT_ERR_AUDIO_COMPRESS_FAIL = 32037;

    /**
     * 音频分割失败
     */
    public static final int PROTO_OPT_ERR_AUDIO_SPLIT_FAIL = 32038;

    /**
     * 麦克风开关操作失败
     */
    public static final int PROTO_OPT_ERR_MIC_SWITCH_FAIL = 32039;

    /**
     * STATUS_UNKNOWN shares -1 with REQUEST_FAILED. getStatusText has no case for it, so it
     * renders as "Unknown -1".
     */
    public static final int STATUS_UNKNOWN = -1;

    /**
     * Connection states 0 to 3 use the same numbers as Android's BluetoothProfile
     * STATE_DISCONNECTED through STATE_DISCONNECTING, so values from that API read correctly
     * through getStatusText.
     */
    public static final int STATUS_DEVICE_DISCONNECTED = 0;
    public static final int STATUS_DEVICE_CONNECTING = 1;
    public static final int STATUS_DEVICE_CONNECTED = 2;
    public static final int STATUS_DEVICE_DISCONNECTING = 3;
    /**
     * This value sits outside the 0-3 connection sequence, and getStatusText gives it its own
     * label, "Service Ready".
     */
    public static final int STATUS_DEVICE_SERVICE_READY = 19;

    /**
     * Names only eight of the local result codes: 0, -1 and -3 through -7, plus -9. Any other
     * value falls through to default. Adding a case for a constant whose value is already a label,
     * such as PROTO_OPT_ERR_EXEC, would not compile, because Java rejects duplicate case labels.
     */
    public static String getCodeText(int code) {
        switch (code) {
            case REQUEST_SUCCESS:
                return "REQUEST_SUCCESS";
            case REQUEST_FAILED:
                return "REQUEST_FAILED";
            case ILLEGAL_ARGUMENT:
                return "ILLEGAL_ARGUMENT";
            case BLE_NOT_SUPPORTED:
                return "BLE_NOT_SUPPORTED";
            case BLUETOOTH_DISABLED:
                return "BLUETOOTH_DISABLED";
            case SERVICE_UNREADY:
                return "SERVICE_UNREADY";
            case REQUEST_TIMEDOUT:
                return "REQUEST_TIMEDOUT";
            case REQUEST_DENIED:
                return "REQUEST_DENIED";
            // The raw number is concatenated with its sign. For example, REQUEST_OVERFLOW (-8)
            // gives "unknown code: -8", and a device error such as 32000 gives "unknown code:
            // 32000".
            default:
                return "unknown code: " + code;
        }
    }

    /**
     * The parameter holds a connection status value, not message text. It is a primitive int, so
     * null cannot reach this switch.
     */
    public static String getStatusText(int msg) {
        switch (msg) {
            case STATUS_DEVICE_DISCONNECTED:
                return "Disconnected";
            case STATUS_DEVICE_CONNECTING:
                return "Connecting";
            case STATUS_DEVICE_CONNECTED:
                return "Connected";
            case STATUS_DEVICE_DISCONNECTING:
                return "Disconnecting";
            case STATUS_DEVICE_SERVICE_READY:
                return "Service Ready";
            default:
                // Any value without a case is formatted with %d. For example, 7 prints "Unknown
                // 7".
                return String.format("Unknown %d", msg);
        }
    }

    /**
     * Adapter power states use the same numbers as Android's BluetoothAdapter: STATE_OFF 10,
     * STATE_TURNING_ON 11, STATE_ON 12 and STATE_TURNING_OFF 13. They are declared here with ON
     * first, not in numeric order.
     */
    public static final int STATE_ON          = 12;
    public static final int STATE_OFF         = 10;
    public static final int STATE_TURNING_ON  = 11;
    public static final int STATE_TURNING_OFF = 13;

    /**
     * OTA results use 0 for success and -100 to -106 for failures. Only the OK, unknown and
     * invalid-package outcomes have a message string declared beside them; the other codes have no
     * text in this class.
     */
    public static final String OTA_MESSAGE_OK = "OK";
    public static final int OTA_ERR_UNKNOWN = -100;
    public static final String OTA_MESSAGE_UNKNOWN = "Unknown error";
    public static final int OTA_ERR_READ_OTA_HEADER = -101;
    public static final int OTA_ERR_FILE_NOT_EXIST = -102;
    public static final int OTA_ERR_FILE_READ = -103;
    public static final int OTA_ERR_PACKAGE_INVALID = -104;
    public static final String OTA_MESSAGE_PACKAGE_INVALID = "OTA package invalid, exit ota mode.";
    public static final int OTA_ERR_DISCONNECT = -105;
    public static final int OTA_ERR_MODE_FAIL = -106;
    public static final int OTA_OK = 0;

    /**
     * This is the Bluetooth standard Client Characteristic Configuration descriptor in full
     * base-UUID form. Writing it on a remote characteristic is how notifications or indications
     * are switched on.
     */
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * All extra keys begin with "extra." and are distinct from one another, so any number of them
     * can share one key-value bundle without overwriting each other.
     */
    public static final String EXTRA_STATUS = "extra.status";
    public static final String EXTRA_STATE = "extra.state";
    public static final String EXTRA_TYPE = "extra.type";
    public static final String EXTRA_MTU = "extra.mtu";
    public static final String EXTRA_RSSI = "extra.rssi";
    public static final String EXTRA_OPTIONS = "extra.options";
    public static final String EXTRA_MAC = "extra.mac";
    public static final String EXTRA_REQUEST = "extra.request";
    public static final String EXTRA_CODE = "extra.code";
    public static final String EXTRA_BYTE_VALUE = "extra.byte.value";
    public static final String EXTRA_CHARACTER_UUID = "extra.character.uuid";
    public static final String EXTRA_DESCRIPTOR_UUID = "extra.descriptor.uuid";
    public static final String EXTRA_GATT_PROFILE = "extra.gatt.profile";
    public static final String EXTRA_VERSION = "extra.version";
    public static final String EXTRA_SERVICE_UUID = "extra.service.uuid";
    public static final String EXTRA_SEARCH_RESULT = "extra.search.result";
    /**
     * Unlike the fields above, these UUIDs are non-final Strings rather than UUID objects. Any
     * code can reassign them at runtime, and they need UUID.fromString before use with Android
     * GATT lookups, which take UUID values.
     */
    public static String UUID_SERVICE = "801120a0-2233-4455-6677-889912345678";
    /**
     * The three characteristic UUIDs match the service UUID in every group except the first, and
     * differ from it only in that group's last hex digit.
     */
    public static String UUID_CHARACTERISTIC_AUDIO = "801120a4-2233-4455-6677-889912345678";
    public static String UUID_CHARACTERISTIC_READ_FIFO = "801120a3-2233-4455-6677-889912345678";
    public static String UUID_CHARACTERISTIC_WRITE_FIFO = "801120a2-2233-4455-6677-889912345678";

    /**
     * The OTA service and its two FIFO characteristics form a separate set. Their UUIDs share
     * every group except the first.
     */
    public static String UUID_OTA_SERVICE = "e49a25f8-f69a-11e8-8eb2-f2801f1b9fd1";
    public static String UUID_OTA_CHARACTERISTIC_READ_FIFO = "e49a28e1-f69a-11e8-8eb2-f2801f1b9fd1";
    public static String UUID_OTA_CHARACTERISTIC_WRITE_FIFO = "e49a25e0-f69a-11e8-8eb2-f2801f1b9fd1";
}
