/*
 * Collects the fixed numbers and strings that this layer exchanges with its player, playback,
 * recording, logging and PTZ calls, plus two message ids and a default PTZ speed. Each enum ties
 * its constants to an explicit value that the constructor stores once and getValue returns, so the
 * value does not depend on declaration order. The only logic is
 * OPENAPI_WAVE_FORMAT_INFO_E.getSampleRateInHz, which maps a wave format number to a sample rate
 * and falls back to 8000. The only publicly writable values are the static ints of
 * OPENAPI_WAVE_FORMAT_INFO_E; everything else is final or private to its enum.
 */
package com.nornero.sdk;

/**
 * Holds only static members and nested types, so callers reach everything through the class name,
 * e.g. EZConstants.PTZ_SPEED_DEFAULT or EZConstants.EZPTZCommand.EZPTZCommandUp.
 */
public class EZConstants {
    /* 解码回调消息 */
    public static final int MSG_VIDEO_DECODE_SUCCESS = 100;/* 图片解码成功消息 */

    /**
     * This is one above MSG_VIDEO_DECODE_SUCCESS. A new message id added here needs a value other
     * than 100 and 101 so the two existing messages stay distinguishable.
     */
    public static final int MSG_DOWNLOAD_FINISH = 101;/* 云存储图片下载成功消息 */

    /* ptz速度 */
    public final static int PTZ_SPEED_DEFAULT = 6;

    /* sdk错误码 */
    public enum OPENAPI_MEDIA_ECODE_E {// 0x2710  直播播放错误码
        /**
         * Each constant carries an explicit code, and that code differs from the ordinal: ordinal
         * 0 has code 10000. Compare received ints with getValue(), never with ordinal(). No
         * reverse lookup exists, so turning an int back into a constant means scanning values().
         * The codes fall into blocks: 10000 to 10244, then 11000 to 11146, then 12000 to 12012,
         * then 20000 to 20005. Within each block every constant is one above the previous one.
         */
        OPENAPI_E_PLAYER_FAIL(10000),//SDK失败
        OPENAPI_E_PLAYER_INVALID_PARAM(10001),//参数检查失败
        OPENAPI_E_PLAYER_NO_MEMORY(10002),//内存空间不足
        OPENAPI_E_PLAYER_SOCKET_FAIL(10003), //打开套接字失败
        OPENAPI_E_PLAYER_RECV_FAIL(10004),//读套接字失败
        OPENAPI_E_PLAYER_RECV_ZERO(10005),//套接字关闭
        OPENAPI_E_PLAYER_NOT_SUPPORT(10006),//对应功能不支持
        OPENAPI_E_PLAYER_CREATETHREAD_FAILED(10007),//创建线程失败
        OPENAPI_E_PLAYER_OPENDL_FAILED(10008),//加载动态库失败
        OPENAPI_E_PLAYER_SYMDL_FAILED(10009),//发送和接收的数据长度不对
        OPENAPI_E_PLAYER_SEND_FAILED(10010),//发送失败
        OPENAPI_E_PLAYER_EACCES(10011),//EACCES
        OPENAPI_E_PLAYER_FILE_NOT_FIND(10012),//未找到相关 log 文件
        OPENAPI_E_PLAYER_LOG_CLOSE(10013),//日志已关闭
        OPENAPI_E_PLAYER_BUFFER_NOT_ENOUGH(10014),//播放缓存区的 buffer 不够
        OPENAPI_E_PLAYER_RES_NOT_ENOUGH(10015),//句柄资源不够
        OPENAPI_E_PLAYER_MEDIA_EXCEPTION(10016),//媒体数据异常
        OPENAPI_E_PLAYER_LOG_UNINIT(10017),//日志库未初始化
        OPENAPI_E_PLAYER_QUEUE_NUM_ZERO(10018),//QUEUE 最大支持数为 0
        OPENAPI_E_PLAYER_FIND_SUBSTR_FAIL(10019),//在原有内容上修改了查找字址内容
        OPENAPI_E_PLAYER_PORT_INVALID(10020),//播放库 port 非法
        OPENAPI_E_PLAYER_POINTER_INVALID(10021),//播放库指针非法
        OPENAPI_E_PLAYER_FLU_MODE_INVALID(10022),//流畅度模式非法
        OPENAPI_E_PLAYER_OSD_TYPE_INVALID(10023),//OSD 类型非法
        OPENAPI_E_PLAYER_LANG_TYPE_INVALID(10024),//语言类型非法
        OPENAPI_E_PLAYER_USED_TYPE_INVALID(10025),//播放库所使用 的播放方式非法
        OPENAPI_E_PLAYER_SPEED_VAL_INVALID(10026),//速度方式非法
        OPENAPI_E_PLAYER_IP_VERSION_INVALID(10027),//IP 版本号非法
        OPENAPI_E_PLAYER_PASSWD_LEN_INVALID(10028),//密码长度非法
        OPENAPI_E_PLAYER_CODEC_TYPE_INVALID(10029),//解码类型非法
        OPENAPI_E_PLAYER_BUFFER_CTRL_INVALID(10030),//缓冲控制非法
        OPENAPI_E_PLAYER_SNAP_FORMAT_INVALID(10031),//截屏格式非法
        OPENAPI_E_PLAYER_SNAP_POINTER_INVALID(10032),//截屏指针非法
        OPENAPI_E_PLAYER_PAYLOAD_TYPE_INVALID(10033),//封装类型非法
        OPENAPI_E_PLAYER_MAX_MEM_BLOCKS_INVALID(10034),//播放库最大内存块超出范围
        /**
         * Every code is written out literally, so inserting a constant here would not renumber the
         * later ones. It would need its own free value, because the run is dense from 10000 to
         * 10099.
         */
        OPENAPI_E_FAIL_TO_INIT_EZPLAYER(10035),//播放库初始化失败
        OPENAPI_E_FAIL_TO_ALLOC_PORT_RES(10036),//分配播放库 port 失败
        OPENAPI_E_FAIL_TO_GET_PORT_RES(10037),//获取播放库 port 资源失败
        OPENAPI_E_BUFFER_QUEUE_FULL(10038),//播放库 buffer 队列满
        OPENAPI_E_BUFFER_QUEUE_EMPTY(10039),//播放库 buffer 队列空
        OPENAPI_E_OPEN_FILE_FAILED(10040),//打开文件失败
        OPENAPI_E_FILE_READ_END(10041),//读文件结尾
        OPENAPI_E_FILE_DISKSPACE_FULL(10042),//磁盘空间满
        OPENAPI_E_FILE_READ_FAIL(10043),//读文件失败
        OPENAPI_E_MCM_MIC_NOT_EXIST(10044),//麦克风不存在统计音频采集错误
        OPENAPI_E_TS_PACKET_IN_THE_ROUGH(10045),//TS 封装数据包乱序或者丢包
        OPENAPI_E_FILE_RECORD_FINISH(10046),//录像完成
        OPENAPI_E_VIDEO_RESOLUTION_CHANGE(10047),//录像分辨率发生改变
        OPENAPI_E_VIDEO_RECORD_PART(10048),//录像分包
        OPENAPI_E_FILE_DESTROY(10049),//文件销毁
        OPENAPI_E_FILE_FSEEK_FAIL(10050),//文件跳转失败
        OPENAPI_E_FILE_NOT_OPEN(10051),//文件未被打开
        OPENAPI_E_FILE_END(10052),//文件结束
        OPENAPI_E_FILE_JUMP_OVER_LEN(10053),//文件跳转超过文件长度
        OPENAPI_E_FILE_READ_TOO_FAST(10054),//文件读取太快
        OPENAPI_E_FILE_STEP_READ_COMPLETE(10055),//步进读取完成
        OPENAPI_E_FILE_PAUSE(10056),//文件 帧缓存没完成 暂停文件
        OPENAPI_E_FILE_HAVE_OPEN(10057),//文件已经打开
        OPENAPI_E_FILE_SPELL_FAIL(10058),//合包失败
        OPENAPI_E_PACKET_OVERSIZE(10059),//发送小包过大
        OPENAPI_E_MCM_SPEAKER_NOT_EXIST(10060),//扬声器不存在音频采集错误
        OPENAPI_E_MCM_SPEAKER_MORE_THAN_ONE(10061),//多麦克风冲突音频采集错误
        OPENAPI_E_FILE_READ_HEAD(10062),//文件读取头部警告
        OPENAPI_E_REMUXING_FINISH(10063),//重封装完成
        OPENAPI_E_TS_GET_PCR_FAIL(10064),//TS 封装获取 PCR 失败
        OPENAPI_E_TS_PID_PARSE_FAIL(10065),//TS 封装PID 解析失败
        OPENAPI_E_TS_FIND_HEADER_FAIL(10066),//TS 封装寻找帧头失败
        OPENAPI_E_G711_ENC_FAIL(10067),//G711 编码失败
        OPENAPI_E_LOG_LEN_INVALID(10068),//日志长度错误
        OPENAPI_E_ALSA_POINTER_INVALID(10069),//ALSA 库指针错误
        OPENAPI_E_QUEUE_POINTER_INVALID(10070),//QUEUE 无效指针
        OPENAPI_E_NVDIA_POINTER_INVALID(10071),//NVDIA 无效指针
        OPENAPI_E_INTEL_POINTER_INVALID(10072),//INTEL 无效指针
        OPENAPI_E_BLOCK_POINTER_INVALID(10073),//内存块列表指针为空
        OPENAPI_E_AVI_FRAME_LEN_ZERO(10074),//AVI 文件数据帧长度为 0
        OPENAPI_E_AVI_POINTER_INVALID(10075),//AVI指针无效
        OPENAPI_E_MP4_FIND_VIDEO_TRACK_FAIL(10076),//MP4 查找视频和音频 TRACK 失败
        OPENAPI_E_MP4_POINTER_INVALID(10077),//MP4 指针无效
        OPENAPI_E_MP4_GET_REALTIME_FAIL(10078),//MP4 获取实时获取 sps失败
        OPENAPI_E_MP4_READ_MOOV_BOX_FAIL(10079),//MP4 读取 0x6D6F6F76 box 失败
        OPENAPI_E_MP4_READ_FTYP_BOX_FAIL(10080),//MP4 读取 0x66747970 box 失败
        OPENAPI_E_MP4_READ_MDAT_BOX_FAIL(10081),//MP4 读取 0x6D646174 box 失败
        OPENAPI_E_MPA_ENC_INIT_FAIL(10082),//MPA 解码初始化失败
        OPENAPI_E_MPA_POINTER_INVALID(10083),//MPA 指针错误
        OPENAPI_E_MPA_CHANNELS_INVAILD(10084),//MPA 通道错误
        OPENAPI_E_MPA_RESAMPLE_INIT_FAIL(10085),//MPA 采样初始化失败
        OPENAPI_E_MPA_BUFFER_SIZE_INVALID(10086),//MPA BUFFER 长度错误
        OPENAPI_E_MPA_FREQUENCY_INDEX_INVAILD(10087),//MPA FREQUENCY INDEX 错误
        OPENAPI_E_PCM_LIMIT_SCOPE_INVALID(10088),//PCM 音频溢出范围错误
        OPENAPI_E_PCM_LIMIT_RATIO_INVALID(10089),//PCM 音频溢出比错误
        OPENAPI_E_VA_POINTER_INVALID(10090),//VA Destroy 指针无效
        OPENAPI_E_VA_DESTROY_SURFACE_FAIL(10091),//VA Destroy 滤波器表面失败
        OPENAPI_E_MIXER_OPEN_DEV_FAIL(10092),//Mixer 接口错误
        OPENAPI_E_MIXER_GET_DEV_INFO_FAIL(10093),//Mixer 接口错误
        OPENAPI_E_MIXER_GET_LINE_INFO_FAIL(10094),//Mixer 接口错误
        OPENAPI_E_MIXER_GET_LINE_CONTROL_FAIL(10095),//Mixer 接口错误
        OPENAPI_E_MIXER_SET_CONTROL_DETAIL_FAIL(10096),//Mixer 接口错误
        OPENAPI_E_MIXER_GET_CONTROL_DETAIL_FAIL(10097),//Mixer 接口错误
        OPENAPI_E_UVRD_POINTER_INVALID(10098),//UVRD 接口错误
        OPENAPI_E_UVRD_DATALEN_INVALID(10099),//UVRD 接口错误
        /**
         * From here up to the fisheye entries, the constants carry no inline description, so their
         * meaning rests on the constant names alone. The step of one per constant continues
         * without a gap up to 10198.
         */
        OPENAPI_E_FILE_FIND_SUFFIX_FAIL(10100),
        OPENAPI_E_FILE_PARSER_CREATE_FAIL(10101),
        OPENAPI_E_FILE_PATH_INVALID(10102),
        OPENAPI_E_FILE_POINTER_INVALID(10103),
        OPENAPI_E_FILE_WR_MODE_INVALID(10104),
        OPENAPI_E_FILE_DATA_LEN_INVALID(10105),
        OPENAPI_E_FILE_FRAMERATE_INVALID(10106),
        OPENAPI_E_FILE_RECORD_FMT_INVALID(10107),
        OPENAPI_E_FILE_RECORD_SIZE_INVALID(10108),
        OPENAPI_E_FILE_RECORD_DIVTIME_INVALID(10109),
        OPENAPI_E_D3D_POINTER_INVALID(10110),
        OPENAPI_E_D3D_GET_DESC_FAIL(10111),
        OPENAPI_E_D3D_LOCK_RECT_FAIL(10112),
        OPENAPI_E_D3D_UNLOCK_RECT_FAIL(10113),
        OPENAPI_E_FACE_CHECK_NO_FACE(10114),
        OPENAPI_E_FACE_POINTER_INVALID(10115),
        OPENAPI_E_FACE_MODEL_PATH_INVALID(10116),
        OPENAPI_E_FACE_INPUT_MEMORY_INVALID(10117),
        OPENAPI_E_FACE_OUTPUT_MEMORY_INVALID(10118),
        OPENAPI_E_DSP_JPEG_ENC_FAIL(10119),
        OPENAPI_E_DSP_JPEG_POINTER_INVALID(10120),
        OPENAPI_E_DSP_FAAC_ENC_INIT_FAIL(10121),
        OPENAPI_E_DSP_FAAC_ENC_FRAME_FAIL(10122),
        OPENAPI_E_DSP_AAC_DEC_INIT_FAIL(10123),
        OPENAPI_E_DSP_AAC_POINTER_INVALID(10124),
        OPENAPI_E_DSOUND_NOTIFY_CREATE_FAIL(10125),//DSound 接口失败
        OPENAPI_E_DSOUND_START_CAPTURE_FAIL(10126),//DSound 接口失败
        OPENAPI_E_DSOUND_GET_PLAY_VOLUME_FAIL(10127),//DSound 接口失败
        OPENAPI_E_DSOUND_SET_PLAY_VOLUME_FAIL(10128),//DSound 接口失败
        OPENAPI_E_DSOUND_CAP_DEVICE_CREATE_FAIL(10129),//DSound 接口失败
        OPENAPI_E_DSOUND_CAP_BUFFER_CREATE_FAIL(10130),//DSound 接口失败
        OPENAPI_E_DSOUND_PLAY_DEVICE_CREATE_FAIL(10131),//DSound 接口失败
        OPENAPI_E_DSOUND_SET_NOTIFY_POSITION_FAIL(10132),//DSound 接口失败
        OPENAPI_E_DSOUND_SET_COORPERATIVA_LEVEL_FAIL(10133),//DSound 接口失败
        OPENAPI_E_FAIL_TO_OPEN_STREAM(10134),// 创建码流通道失败
        OPENAPI_E_FAIL_TO_CLOSE_STREAM(10135),//关闭码流通道失败
        OPENAPI_E_FAIL_TO_RECV_DATA(10136),//接收码流失败或码流结束
        OPENAPI_E_FAIL_TO_PROCESS_MEDIA_DATA(10137),//码流数据处理异常
        /**
         * The sequence is still dense at this point: 10134 through 10159 follow one per constant,
         * which a new code must avoid.
         */
        OPENAPI_E_NOT_START_PLAY(10138),//未调用EZPlayer_StartPlay函数
        OPENAPI_E_FAIL_TO_INPUT_DATA(10139),//向播放库输入数据失败
        OPENAPI_E_INPUTDATA_BUFFER_FULL(10140),//码流数据缓存不足
        OPENAPI_E_FAIL_TO_SET_PROCESS_DATA_CB(10141),//设置码流数据回调失败
        OPENAPI_E_VOICE_RUNNING_ERROR(10142),//语音对讲执行失败
        OPENAPI_E_FAIL_TO_OPEN_VOICE_SVC(10143),//打开语音对讲失败
        OPENAPI_E_FAIL_TO_CLOSE_VOICE_SVC(10144),//关闭语音对讲失败
        OPENAPI_E_UNKNOWN_STREAM_TYPE(10145),//未知的码流类型
        OPENAPI_E_PACKET_LOSE(10146),//码流数据丢包
        OPENAPI_E_NEED_MORE_PACKET(10147),//需要更多数据才能解码
        OPENAPI_E_FAIL_TO_CREATE_DECODE(10148),//解码器创建失败
        OPENAPI_E_FAIL_TO_DECODE(10149),//解码失败
        OPENAPI_E_RECV_DATA_NOTENOUGH(10150),//接收数据长度不足
        OPENAPI_E_RENDER_RES_FULL(10151),//RENDER资源节点已满
        OPENAPI_E_RENDER_RES_NOT_EXIST(10152),//RENDER资源节点不存在
        OPENAPI_E_CREATE_DEV_FAILED(10153),//创建播放库实例失败
        OPENAPI_E_AUDIO_RES_NOT_EXIST(10154),//音频资源池不存
        OPENAPI_E_IHW265D_NEED_MORE_BITS(10155),// H265硬解NEED MORE BITS
        OPENAPI_E_FAIL_TO_CREATE_ENCODE(10156),//创建编码器失败
        OPENAPI_E_CAPTURE_RES_EXIST(10157),//抓拍资源已存在
        OPENAPI_E_RECORD_STARTED(10158),//录像任务已经开启
        OPENAPI_E_NEED_WAIT_DECODEC(10159),//需要等待GPU解码完成
        OPENAPI_E_MORE_DATA_NEED_PACKET(10160),//更多数据需要分包
        OPENAPI_E_AAC_LC_DECODE_FAIL(10161),//AAC LC 音频解码失败
        OPENAPI_E_RENDER_SURFACELOST(10162),//渲染表面丢失
        OPENAPI_E_PLAYBACK_FINISH(10163),//回放播放完成
        OPENAPI_E_FILE_ENCRYPED(10164),//文件加密
        OPENAPI_E_SCRAMBLING_INFO_FAILED(10165),
        OPENAPI_E_SNATCH_FINISH(10166),
        OPENAPI_E_GPU_DECODEC_FAIL(10167),//GPU硬解失败
        OPENAPI_E_UCODE_NOT_SUPPORT_BACK(10168),//当前UCODE不支持回放
        OPENAPI_E_NO_PLAYBACK_TIME(10169),//没有回放时间数据
        OPENAPI_E_DISK_CAPCITY_NOT_ENOUGH(10170),//磁盘剩余空间不足
        OPENAPI_E_VIDEO_STREAM_FULL(10171),//码流已经超了最大流控
        OPENAPI_E_DISK_CAPCITY_WARN(10172),//磁盘剩余空间警告
        OPENAPI_E_NOT_SUPPORT_MEDIA_ENCODE_TYPE(10173),//不支持的媒体编码类型
        OPENAPI_E_MEDIA_RESOLUTION_CHANGE(10174),//媒体分辨率改变
        OPENAPI_E_AUDIO_DEVICE_UNRIPE(10175),//音频设备难产
        OPENAPI_E_RECORDSTATE_MANUAL(10176),//录制状态变化手动停止
        OPENAPI_E_RECORDSTATE_SUBSECTION(10177),//录制状态变化分段停止
        OPENAPI_E_RECORDSTATE_CAPCITYLIMIT(10178),//录制状态变化容量限制停止
        OPENAPI_E_WRITE_FILE_FAILED(10179),//写文件失败
        OPENAPI_E_CREATE_DIR_FAIL(10180),//创建文件夹失败
        OPENAPI_E_COMMON_INVALIDPARAM(10181),//无效参数
        OPENAPI_E_SYS_NO_MEMORY(10182),//内存空间不足
        OPENAPI_E_LOAD_DLL_FAILED(10183),//加载动态库失败
        OPENAPI_E_FIND_PATH_FAILED(10184),//查找路径失败
        OPENAPI_E_INIT_CREATEGRAPHINFO_FAILED(10185),//初始化创建图片信息失败
        OPENAPI_E_INIT_CREATEOSDINFO_FAILED(10186),//初始化创建OSD信息失败
        OPENAPI_E_INIT_NO_GRAPHINFO(10187),//无法获取图形信息
        OPENAPI_E_INIT_NO_OSDDATA(10188),//无OSD数据
        OPENAPI_E_INIT_CREATEDATA_FAILED(10189),//初始化创建信息失败
        OPENAPI_E_DRAW_NEWGRAPHICS_FAILED(10190),//新建绘图失败
        OPENAPI_E_DRAW_NO_GRAPHICS(10191),//无绘图
        OPENAPI_E_DRAW_CREATEDIBSECTION_FAILED(10192),//创建DirectbinSection
        OPENAPI_E_CONVERSION_NO_YUVMEMORY(10193),//无输入图像YUV数据内存空间
        OPENAPI_E_CONVERSION_TOYUV_FAILED(10194),//RGB图像转YUV失败
        OPENAPI_E_CONVERSION_OUT_PICTURE(10195),//人脸抓拍截取图片时超出图像范围
        OPENAPI_E_FISHEYE_RESOUCE_FAIL(10196),  // 获取鱼眼资源节点失败
        OPENAPI_E_GET_WNDID_FROM_POINT_FAIL(10197),//ScreenPoint->ImagePoint 和 ImagePoint->WndID这一步失败
        OPENAPI_E_NEED_NOT_FISHEYE_ADJUST(10198),//带外校正时，检测到是普通流或无需校正，不需要调用带外校正接口
        /**
         * The base changes to 10198 plus an offset, so this fisheye run covers 10199 to 10205. The
         * PTZ run below starts at 10205 + 1 = 10206, which leaves no gap and no overlap between
         * the two runs.
         */
        OPENAPI_E_FISHEYE_ADJUST_FAIL(10198+1),//接口调用失败
        OPENAPI_E_FISHEYE_STREAM_EXIST(10198+2),        //此窗口的鱼眼流已经存在了
        OPENAPI_E_FISHEYE_STREAM_NOT_EXIST(10198+3),    //鱼眼流未打开
        OPENAPI_E_FISHEYE_MODE_INVALID(10198+4),//nFishEyeMode非法
        OPENAPI_E_FISHEYE_POINTER_INVALID(10198+5), //指针为空
        OPENAPI_E_FISHEYE_PTZ_MODE_INVALID(10198+6),//不支持的PTZ校正方式
        OPENAPI_E_FISHEYE_FIX_MODE_INVALID(10198+7),//不支持的FIX校正方式
        /**
         * The PTZ run covers 10206 to 10209, ending one below the 10210 base used by the cloud run
         * that follows.
         */
        OPENAPI_E_PTZ_RESOUCE_FAIL(10205+1),  // 获取PTZ资源节点失败
        OPENAPI_E_PTZ_STREAM_EXIST(10205+2),        //此窗口的PTZ流已经存在了
        OPENAPI_E_PTZ_STREAM_NOT_EXIST(10205+3),    //PTZ流未打开
        OPENAPI_E_PTZ_GET_WNDID_FROM_POINT_FAIL(10205+4),//ScreenPoint->ImagePoint 和 ImagePoint->WndID这一步失败

        /**
         * Offsets 0 to 22 on base 10210 give 10210 to 10232. That is why the POS codes after this
         * run resume with a literal 10233.
         */
        OPENAPI_E_CLOUD_DOWNLOAD_FINISH(10210+0),//云存储下载结束
        OPENAPI_E_CLOUD_PARSE_DOMAIN_FAIL(10210+1),//循环存储解析域名失败
        OPENAPI_E_CLOUD_CONNECT_FAIL(10210+2),//连接解析失败、连接服务器失败
        OPENAPI_E_CLOUD_CONNECT_TIMEOUT(10210+3),//连接解析超时，第一次连接服务器超时（当socket错误,并且返回EAGAIN EWOULDBLOCK EINTR）
        OPENAPI_E_CLOUD_DOWNLOAD_TIMEOUT(10210+4),//发送播放时间后没有响应返回
        OPENAPI_E_CLOUD_DOWNLOAD_FAIL(10210+5),//网络错误
        OPENAPI_E_CLOUD_NETWORK_POOR(10210+6),//网络质量不好（1、滑动窗口2、读数据失败）
        OPENAPI_E_CLOUD_PLAY_FINISH(10210+7),//播放结束
        OPENAPI_E_CLOUD_DISK_FULL(10210+8),//没有空间
        OPENAPI_E_CLOUD_AUTH_FAIL(10210+9),//取鉴权Token值失败
        OPENAPI_E_CLOUD_CURRENT_TIME(10210+10),//请求当前时间失败
        OPENAPI_E_CLOUD_PRIOR_DISK_FULL(10210+11),//空闲空间不足
        OPENAPI_E_CLOUD_NODE_NOT_EXIST(10210+12),//分布式节点不存在
        OPENAPI_E_CLOUD_NO_CACHE_PATH(10210+13),//无缓存路径
        OPENAPI_E_CLOUD_MSG_SEND_FAIL(10210+14),//发送散列表失败
        OPENAPI_E_CLOUD_TASK_CANCELLED(10210+15),//取消播放任务
        OPENAPI_E_CLOUD_STREAM_CONTINUE(10210+16),// 停服之后继续播放，参数表示时间
        OPENAPI_E_CLOUD_PARSE_URL_FAIL(10210+17),//解析 URL 失败
        OPENAPI_E_CLOUD_PARSE_DATE_FAIL(10210+18),//解析日期失败
        OPENAPI_E_CLOUD_PARSE_PLAYTIME_FAIL(10210+19),//解析回放时间
        OPENAPI_E_CLOUD_PARSE_FILENAME_FAIL(10210+20),//解析文件 filename 字段失败
        OPENAPI_E_CLOUD_SEARCH_SUB_STR_FAIL(10210+21),//查找子字符串失败
        OPENAPI_E_CLOUD_M3U8_POINTER_INVALID(10210+22),//M3U8 参数为空

        /**
         * Values switch back to literal numbers here. 10233 to 10244 continue directly after the
         * cloud run's last code, 10232, so 10244 is the highest code of the first block.
         */
        OPENAPI_E_POS_STREAM_EXIST(10233),
        OPENAPI_E_POS_STREAM_NOT_EXIST(10234),
        OPENAPI_E_SYS_BIND_FAIL(10235),   // bind 函数调用失败
        OPENAPI_E_SYS_MKDIR_FAIL(10236),  //创建目录失败
        OPENAPI_E_SYS_RMDIR_FAIL(10237),  //删除目录失败
        OPENAPI_E_SYS_SETSOCKOPT_FAIL(10238),//设置套接字选项失败
        OPENAPI_E_SYS_CLOSESOCKET_FAIL(10239),//关闭套接字失败
        OPENAPI_E_SYS_EVENT_SET_FAIL(10240),//  设置事件内核对象错误
        OPENAPI_E_SYS_EVENT_INIT_FAIL(10241),  //事件内核对象初始错误
        OPENAPI_E_SYS_MUTEX_LOCK_FAIL(10242), //互斥信号量加锁错误
        OPENAPI_E_SYS_MUTEX_UNLOCK_FAIL(10243),//解锁互斥信号量错误
        OPENAPI_E_SYS_MUTEX_DESTROY_FAIL(10244),//销毁互斥信号量错误

        /**
         * This is the base of the second block. Every entry down to the compatibility codes is
         * 11000 plus an offset that grows by one per constant, so the block runs from 11000 to
         * 11146 with no gaps.
         */
        OPENAPI_E_RM_COMMON_FAILED(11000),//通用异常
        OPENAPI_E_RM_COMMON_INVALID_PARAM(11000 + 1),   //参数检查失败
        OPENAPI_E_RM_COMMON_MALLOC_FAILED(11000 + 2),   //内存分配失败
        OPENAPI_E_RM_COMMON_REALLOC_FAILED(11000 + 3),   //内存重新分配失败
        OPENAPI_E_RM_COMMON_SYS_FAIL(11000 + 4),   //系统异常，如IO错误，管道异常等
        OPENAPI_E_RM_COMMON_INIT_DONE(11000 + 5),   //已初始化，不用再次初始化
        OPENAPI_E_RM_COMMON_SYS_RES_FAILED(11000 + 6),   //系统资源不足
        OPENAPI_E_RM_COMMON_NOT_SUPPORT(11000 + 7),   //功能不支持
        OPENAPI_E_RM_COMMON_URL_NON_STANDARD(11000 + 8),   //URL不规范
        OPENAPI_E_RM_COMMON_URL_NO_USER(11000 + 9),   //URL中无用户名
        OPENAPI_E_RM_COMMON_URL_NO_PASSWORD(11000 + 10),   //URL中无密码
        OPENAPI_E_RM_COMMON_POINTER_NULL(11000 + 11),   //指针为空
        OPENAPI_E_RM_COMMON_SESSION_INVALID(11000 + 12),   //会话无效
        OPENAPI_E_RM_COMMON_SCALE_INVALID(11000 + 13),   //倍率控制参数不合法
        OPENAPI_E_RM_COMMON_IP_PORT_INVALID(11000 + 14),   //IP端口号非法
        OPENAPI_E_RM_COMMON_PAYLOAD_TYPE_NUM_INVALID(11000 + 15),   //传输格式个数超出最大限制
        OPENAPI_E_RM_COMMON_EVENT_CREATE_FAILED(11000 + 16),   //事件创建失败
        OPENAPI_E_RM_COMMON_SYS_SOCK_INIT_FAILED(11000 + 17),   //网络调用初始化失败
        OPENAPI_E_RM_COMMON_SYS_THREAD_FAILED(11000 + 18),   //线程创建失败
        OPENAPI_E_RM_COMMON_SYS_SOCKET_FAILED(11000 + 19),   //套接字打开失败
        OPENAPI_E_RM_COMMON_SYS_BIND_FAILED(11000 + 20),   //套接字绑定失败
        OPENAPI_E_RM_COMMON_SYS_LISTEN_FAILED(11000 + 21),   //套接字listen操作失败
        OPENAPI_E_RM_COMMON_SYS_SEND_FAILED(11000 + 22),   //发送数据失败
        OPENAPI_E_RM_COMMON_SYS_CONNECT_FAILED(11000 + 23),   //连接失败
        OPENAPI_E_RM_COMMON_SYS_INET_PTON_FAILED(11000 + 24),   //inet_pton调用失败
        OPENAPI_E_RM_COMMON_SYS_GETADDRINFO_FAILED(11000 + 25),   //getaddrinfo调用失败
        OPENAPI_E_RM_COMMON_IP_VERSION_UNKNOW(11000 + 26),   //IP版本不可以识别，非IP4和IP6
        OPENAPI_E_RM_COMMON_IP_VERSION_NOT_SUPPORT(11000 + 27),   //IP版本不支持，示例，版本为IP6，使用IP4
        OPENAPI_E_RM_COMMON_STREAM_MODE_NOT_SUPPORT(11000 + 28),   //码流不支持
        OPENAPI_E_RM_COMMON_UPDATE_PLAYTIME_FAILED(11000 + 29),   //更新播放时间戳失败，主要用于回放与下载，续时文件
        OPENAPI_E_RM_COMMON_MSG_LEN_INVALID(11000 + 30),   //消息长度错误
        OPENAPI_E_RM_COMMON_MSG_FIND_STR_FAILED(11000 + 31),   //查找字符串失败
        OPENAPI_E_RM_COMMON_FILE_WR_FAIL(11000 + 32),   //文件读（获取配置）出错
        OPENAPI_E_RM_COMMON_SRC_MISS(11000 + 33),   //回放资源丢失
        OPENAPI_E_RM_COMMON_AUTHORIZE_FAIL(11000 + 34),   //鉴权失败
        OPENAPI_E_RM_COMMON_LESS_MEMORY(11000 + 35),   //内存空间不足
        OPENAPI_E_RM_COMMON_NO_STOR_CHANNEL(11000 + 36),   //无此存储通道
        OPENAPI_E_RM_COMMON_NO_STOR_NODE(11000 + 37),   //无此存储节点
        OPENAPI_E_RM_COMMON_TASK_FULL(11000 + 38),   //回放任务队列已满
        OPENAPI_E_RM_COMMON_INVALID_CFG(11000 + 39),   //配置不合法
        OPENAPI_E_RM_COMMON_USR_LOGIN(11000 + 40),   //用户登录失败
        OPENAPI_E_RM_COMMON_INVALID_IP(11000 + 41),   //IP无效
        OPENAPI_E_RM_COMMON_SOAP_ERROR(11000 + 42),   //sopa中的设备未知故障错误
        OPENAPI_E_RM_COMMON_NET_FAILED(11000 + 43),   //网络失败
        OPENAPI_E_RM_COMMON_NET_TIMEOUT(11000 + 44),   //网络超时
        OPENAPI_E_RM_COMMON_SHAKE_ERROR(11000 + 45),   //握手失败
        OPENAPI_E_RM_COMMON_STREAMNUM_FULL(11000 + 46),   //流控满
        OPENAPI_E_RM_COMMON_SERVICE_DOWN(11000 + 47),   //服务停服
        OPENAPI_E_RM_COMMON_SERVICE_RUNNING(11000 + 48),   //服务运行中
        OPENAPI_E_RM_COMMON_PORT_CONFLICT(11000 + 49),  //port分配冲突
        OPENAPI_E_RM_COMMON_EZSTREAMER_FULL(11000 + 50),  //CU馆服务器资源不足
        OPENAPI_E_RM_COMMON_VOD_OVER_ABILITY(11000 + 51),  //流媒体服务器资源不足
        OPENAPI_E_RM_COMMON_STREAM_START_FAIL(11000 + 52),  //开启码流不成功
        OPENAPI_E_RM_COMMON_STREAM_STOP_FAIL(11000 + 53),  //停止码流不成功
        OPENAPI_E_RM_COMMON_STREAM_IN_PROCESS(11000 + 54),  //正在回放中，状态未定。
        OPENAPI_E_RM_COMMON_STREAM_CLOSED(11000 + 55),  //正常关闭（北向发起）
        OPENAPI_E_RM_COMMON_STREAM_FULL_STOP(11000 + 56),  //前端流超上限抓回不可播资源或DSS出现异常导致流终结
        OPENAPI_E_RM_COMMON_STREAM_GOING_FULL(11000 + 57),  //流超上能达到最大，连接已建立，但可能播放不了
        OPENAPI_E_RM_COMMON_NO_SPARE_SESSION(11000 + 58),  //流媒体服务器资源足，nPlayTime时间后进行重试
        OPENAPI_E_RM_COMMON_NEED_AUTHENTICATE(11000 + 59),  //需要修改数字签名
        OPENAPI_E_RM_COMMON_GET_AUTHENTICATE_FAID(11000 + 60), //获取不到数字签名
        OPENAPI_E_RM_COMMON_MAKE_AUTHENTICATE_FAID(11000 + 61), //制作数字签名失败
        OPENAPI_E_RM_COMMON_AUTHENTICATEINFO_DIFF(11000 + 62), //摄像机与鉴权服务器数字签名不匹配
        OPENAPI_E_RM_COMMON_AUTHENTICATE_FAID(11000 + 63), //鉴权失败
        OPENAPI_E_RM_COMMON_AUTH_TYPE_UNKNOW(11000 + 64), //无法识别的鉴权类型
        OPENAPI_E_RM_COMMON_SESSION_CLOSED(11000 + 65), //SESSION 正常(逻辑)关闭
        OPENAPI_E_RM_COMMON_RTSP_INNER_ERROR(11000 + 66),      //RTSP内部错误

        /**
         * The blank lines around here do not break the numbering: 11000 + 66 comes just before
         * this entry and 11000 + 67 is this one.
         */
        OPENAPI_E_RM_COMMON_RTSP_INNER_TIMEOUT(11000 + 67), //流媒体内部接口超时
        OPENAPI_E_RM_COMMON_RTSP_STREAM_NOT_READY(11000 + 68), //设备未准备好播放命令
        OPENAPI_E_RM_COMMON_RTSP_KEEP_ALIVE_FAILED(11000 + 69), //心跳检测失败
        OPENAPI_E_RM_COMMON_RTSP_OVER_ABILITY(11000 + 70), //流媒体能力集超出

        OPENAPI_E_RM_COMMON_RTSP_SESSION_NOT_EXIST(11000 + 71), //会话session 不存在或者String， 会话还没有创建
        OPENAPI_E_RM_COMMON_RTSP_NOT_ENOUGH_BANDWIDTH2(11000 + 72),       //执行操作的呼叫数超过已建连接的容量
        OPENAPI_E_RM_COMMON_RTSP_REALPLAY_ESTABLISHED(11000 + 73),        //呼叫id存在
        OPENAPI_E_RM_COMMON_RTSP_REALPLAY_RES_BUSY(11000 + 74), //接受存储问询，资源繁忙，不能有新连接
        OPENAPI_E_RM_COMMON_RTSP_MULTICAST_DISABLED(11000 + 75), //多播功能禁用
        OPENAPI_E_RM_COMMON_RTSP_MULTICAST_PORT_OCCUPIED(11000 + 76), //多播端口数目被占用
        OPENAPI_E_RM_COMMON_RTSP_MULTICAST_PORT_EXHAUSTED(11000 + 77), //多播端口没有可用资源
        OPENAPI_E_RM_COMMON_RTSP_MULTICAST_USER_NOT_EXIST(11000 + 78),    //修改参数,该设备下无媒体流用户(点播句柄)
        OPENAPI_E_RM_COMMON_RTSP_CHANNEL_NOT_ONLINE(11000 + 79), //通道不在线
        OPENAPI_E_RM_COMMON_RTSP_TALKBACK_ENCODED_INVALID(11000 + 80),    //对讲的请求中设置的编码非法
        OPENAPI_E_RM_COMMON_RTSP_VOICE_RES_USED_BY_TALKBACK(11000 + 81),  //音频资源被对讲占用
        OPENAPI_E_RM_COMMON_RTSP_TALKBACK_EXISTS(11000 + 82), //设备对讲已经存在
        OPENAPI_E_RM_COMMON_RTSP_VOICE_WORK_NOT_EXIST(11000 + 83), //音频编解码工作句柄不存在
        OPENAPI_E_RM_COMMON_RTSP_TALKBACK_TIMEOUT(11000 + 84),            //对讲静默超时
        OPENAPI_E_RM_COMMON_RTSP_TALKBACK_ERROR(11000 + 85),      //对讲错误
        OPENAPI_E_RM_COMMON_RTSP_DESCRIBE_TIMEOUT(11000 + 86),   //Describe请求超时
        OPENAPI_E_RM_COMMON_RTSP_VOD_CB_NOT_FIND(11000 + 87),//VOD回调找不到，流已经停止
        OPENAPI_E_RM_COMMON_RTSP_INVALID_PARAM(11000 + 88),  //无效的参数
        OPENAPI_E_RM_COMMON_RTSP_IPC_NOTBIND(11000 + 89),   //有IPC未绑定
        OPENAPI_E_RM_COMMON_RTSP_DISK_ABNOMAL(11000 + 90),   //磁盘状态异常
        OPENAPI_E_RM_COMMON_RTSP_UNDEFINED_ERROR(11000 + 91),           //错误未定义

        /*成功RTSP码最小值*/
        OPENAPI_E_RM_COMMON_RTSP_SUCCESS_CREATED(11000 + 92),
        OPENAPI_E_RM_COMMON_RTSP_SUCCESS_ACCEPTED(11000 + 93),          //指令已传到流媒体,等待进一步的请求get_param
        OPENAPI_E_RM_COMMON_RTSP_SUCCESS_NOCONTENT(11000 + 94),         //成功访问该资源
        OPENAPI_E_RM_COMMON_RTSP_SUCCESS_PARTIAL_CONTENT(11000 + 95),
        OPENAPI_E_RM_COMMON_RTSP_SUCCESS_LOW_ON_STORAGE(11000 + 96),    //流媒体空间低
        /*成功RTSP码最大值*/


        /*重定向RTSP码最小值*/
        OPENAPI_E_RM_COMMON_RTSP_MULTIPLE_CHOICES(11000 + 97),
        OPENAPI_E_RM_COMMON_RTSP_REDIRECT_PERM_MOVED(11000 + 98),
        OPENAPI_E_RM_COMMON_RTSP_REDIRECT_TEMP_MOVED(11000 + 99),
        OPENAPI_E_RM_COMMON_RTSP_REDIRECT_SEE_OTHER(11000 + 100),
        /**
         * This uses a different base, 10000 + 1100 + 1, but still equals 11101. That is one above
         * REDIRECT_SEE_OTHER at 11100 and one below USE_PROXY at 11102, so the sequence stays
         * unbroken.
         */
        OPENAPI_E_RM_COMMON_RTSP_REDIRECT_NOT_MODIFIED(10000 + 1100 + 1),
        OPENAPI_E_RM_COMMON_RTSP_USE_PROXY(11000 + 100 + 2),           //请求应该经过由location字段指定的代理
        /*重定向RTSP码最大值*/

        /*请求错误最小值*/
        OPENAPI_E_RM_COMMON_RTSP_BAD_REQUEST(11000 + 100 + 3),                  //A.由于语法软件包无法识别请求
        OPENAPI_E_RM_COMMON_RTSP_UNAUTHORIZED(11000 + 100 + 4),                 //A.该请求不允许21,实例是数字签名无效或键盘锁定状态下无法处理
        OPENAPI_E_RM_COMMON_RTSP_PAYMENT_REQUIRED(11000 + 100 + 5),
        OPENAPI_E_RM_COMMON_RTSP_FORIBIDDEN(11000 + 100 + 6),
        OPENAPI_E_RM_COMMON_RTSP_NOT_FOUND_RECORD(11000 + 100 + 7),
        OPENAPI_E_RM_COMMON_RTSP_METHOD_NOT_ALLOWED(11000 + 100 + 8),  //请求的方法不允许访问
        OPENAPI_E_RM_COMMON_RTSP_NOT_ACCEPTABLE(11000 + 100 + 9),
        OPENAPI_E_RM_COMMON_RTSP_PROXY_REQUIRED(11000 + 100 + 10),
        OPENAPI_E_RM_COMMON_RTSP_REQUEST_TIMEOUT(11000 + 100 + 11),
        OPENAPI_E_RM_COMMON_RTSP_CLIENT_CONFLICT(11000 + 100 + 12), //播放状态和请求冲突终止时发送描述播放
        OPENAPI_E_RM_COMMON_RTSP_GONE(11000 + 100 + 13),
        OPENAPI_E_RM_COMMON_RTSP_LENGTH_REQUIRED(11000 + 100 + 14),
        OPENAPI_E_RM_COMMON_RTSP_PRECONDITION_FAILED(11000 + 100 + 15),
        OPENAPI_E_RM_COMMON_RTSP_ENTITY_TOO_LARGE(11000 + 100 + 16),
        OPENAPI_E_RM_COMMON_RTSP_URI_TOO_LARGE(11000 + 100 + 17),
        OPENAPI_E_RM_COMMON_RTSP_UNSUPPORTED_TYPE(11000 + 100 + 18),
        OPENAPI_E_RM_COMMON_RTSP_NOT_UNDERSTOOD(11000 + 100 + 19),
        OPENAPI_E_RM_COMMON_RTSP_CONFERENCE_NOT_FOUND(11000 + 100 + 20),
        OPENAPI_E_RM_COMMON_RTSP_NOT_ENOUGH_BANDWIDTH(11000 + 100 + 21),//执行操作的呼叫数超过已建连接的容量
        OPENAPI_E_RM_COMMON_RTSP_SESSION_NOT_FOUND(11000 + 100 + 22),   //呼叫id不存在
        OPENAPI_E_RM_COMMON_RTSP_METHOD_NOT_VALID(11000 + 100 + 23),    //在此方法的此状态下无效
        OPENAPI_E_RM_COMMON_RTSP_HEADER_NOT_VALID(11000 + 100 + 24),
        OPENAPI_E_RM_COMMON_RTSP_INVALID_RANGE(11000 + 100 + 25),
        OPENAPI_E_RM_COMMON_RTSP_PARAMETER_READ_ONLY(11000 + 100 + 26),
        OPENAPI_E_RM_COMMON_RTSP_AO_NOT_ALLOWED(11000 + 100 + 27),
        OPENAPI_E_RM_COMMON_RTSP_ONLY_AO_ALLOWED(11000 + 100 + 28),
        OPENAPI_E_RM_COMMON_RTSP_UNSUPPORTED_TRANSPORT(11000 + 100 + 29),
        /*请求错误最大值*/

        /*服务器错误最小值*/
        OPENAPI_E_RM_COMMON_RTSP_DESTINATION_UNREACHABLE(11000 + 100 + 30),
        OPENAPI_E_RM_COMMON_RTSP_INTERNAL_SERVER_ERROR(11000 + 100 + 31),
        OPENAPI_E_RM_COMMON_RTSP_NOT_IMPLEMENTED(11000 + 100 + 32),
        OPENAPI_E_RM_COMMON_RTSP_BAD_GATEWAY(11000 + 100 + 33),
        OPENAPI_E_RM_COMMON_RTSP_SERVICE_UNAVAILABLE(11000 + 100 + 34),
        OPENAPI_E_RM_COMMON_RTSP_VERSION_NOT_SUPPORTED(11000 + 100 + 35),
        OPENAPI_E_RM_COMMON_RTSP_GATEWAY_TIMEOUT(11000 + 100 + 36),
        OPENAPI_E_RM_COMMON_RTSP_OPTION_NOT_SUPPORTED(11000 + 100 + 37),
        /*服务器错误最大值*/

        //兼容老的错误码定义
        OPENAPI_E_RM_NET_FAILED(11000 + 100 + 37 + 1),        //网络失败
        OPENAPI_E_RM_NET_TIMEOUT(11000 + 100 + 37 + 2),       //网络超时
        OPENAPI_E_RM_SHAKE_FAILED(11000 + 100 + 37 + 3),       //握手失败
        OPENAPI_E_RM_STREAMNUM_FULL(11000 + 100 + 37 + 4),      //流控满
        OPENAPI_E_RM_STREAM_THIRDSTOP(11000 + 100 + 37 + 5),     //第三方停止
        OPENAPI_E_RM_FILE_END(11000 + 100 + 37 + 6),     //文件正常结束
        OPENAPI_E_RM_STREAM_UPDATE(11000 + 100 + 37 + 7),     //模块更新
        OPENAPI_E_RM_STREAM_DOWNLOAD_OVER(11000 + 100 + 37 + 8),     //结束时多写的一个头还未写入文件
        OPENAPI_E_RM_AUTH_FAILED(11000 + 100 + 37 + 9),    //鉴权失败

        /**
         * The RTMP block runs from 12000 to 12012 in steps of one. It is separated from the end of
         * the previous block, 11146, by an unused range.
         */
        OPENAPI_E_RTMP_FAIL(12000),                                     //RTMP系统失败
        OPENAPI_E_RTMP_INVALID_PARAM(12000 + 1),                  //RTMP参数无效
        OPENAPI_E_RTMP_NO_MEMORY(12000 + 2),                      //RTMP内存空间不足
        OPENAPI_E_RTMP_NET_INIT_FAIL(12000 + 3),                  //网络库初始化失败
        OPENAPI_E_RTMP_SESSION_FULL(12000 + 4),                   //RTMP会话已满
        OPENAPI_E_RTMP_CONNECT_FAIL(12000 + 5),                       //RTMP连接失败
        OPENAPI_E_RTMP_CREATETHREAD_FAIL(12000 + 6),                      //RTMP创建接收线程失败
        OPENAPI_E_RTMP_RECV_DATA_NOTENOUGH(12000 + 7),                    //RTMP接收数据不足
        OPENAPI_E_RTMP_RECV_DATA_ABNORMAL(12000 + 8),             //RTMP接收数据异常
        OPENAPI_E_RTMP_FLV_PARSE_FAIL(12000 + 9),                 //实时分析失败
        OPENAPI_E_RTMP_POINTER_NULL(12000 + 10),                      //RTMP指针为空
        OPENAPI_E_RTMP_SESSION_INVALID(12000 + 11),               //RTMP会话无效
        OPENAPI_E_RTMP_REPORT_INIT_FAILED(12000 + 12),                    //RTMP上报初始化失败
        /**
         * The report codes jump to a separate base of 20000, so they are not contiguous with the
         * RTMP codes just above even though they share the prefix. The last one, 20000 + 5 =
         * 20005, is the largest code in the enum.
         */
        OPENAPI_E_RTMP_REPORT_NET_FAILED(20000 + 0),               //网络失败
        OPENAPI_E_RTMP_REPORT_NET_TIMEOUT(20000 + 1),               //网络超时
        OPENAPI_E_RTMP_REPORT_STREAM_NUM_FULL(20000 + 2),          //流控满
        OPENAPI_E_RTMP_REPORT_STREAM_THIRDSTOP(20000 + 3),         //第三方停止
        OPENAPI_E_RTMP_REPORT_CONNECT_FAIL(20000 + 4),             // 连接失败
        OPENAPI_E_RTMP_REPORT_INIT_FAIL(20000 + 5);           //上报初始化失败

        /**
         * This is assigned only in the constructor and no shown method reassigns it, so each
         * constant's code stays fixed for the life of the program.
         */
        private int value;

        /**
         * This runs once per constant when the enum class is initialized. It stores the number
         * given in that constant's parentheses as is, without validating it or checking it against
         * other constants.
         */
        OPENAPI_MEDIA_ECODE_E(int value) {
            this.value = value;
        }

        /**
         * Returns the stored code, e.g. 10001 for OPENAPI_E_PLAYER_INVALID_PARAM or 11101 for
         * OPENAPI_E_RM_COMMON_RTSP_REDIRECT_NOT_MODIFIED. This value, not ordinal(), is what
         * matches codes received from below.
         */
        public int getValue() {
            return value;
        }
    }

    /**
     * These are record file formats. The values run from 0 to 20 in declaration order, so
     * getValue() currently equals ordinal(). Relying on getValue() keeps each number fixed even if
     * constants are later reordered.
     */
    public enum OPENAPI_FILE_FORMATE_E {
        OPENAPI_FILE_FORMATE_MP4(0),                 //录像文件格式为MP4
        OPENAPI_FILE_FORMATE_TS(1),                 //录像文件格式为TS
        OPENAPI_FILE_FORMATE_MP4_ADD_TIME(2),             //录像文件格式MP4增加输出时间戳选项
        OPENAPI_FILE_FORMATE_TS_ADD_TIME(3),              //录像文件格式TS增加输出时间戳选项
        OPENAPI_FILE_FORMATE_AUDIO_TS(4),             //录像文件格式为TS 的音频文件
        OPENAPI_FILE_FORMATE_AUDIO_MP4(5),                //录像文件格式为MP4 的音频文件
        OPENAPI_FILE_FORMATE_AUDIO_TS_ADD_TIME(6),            //录像文件格式为TS 增加输出时间戳选项的音频文件
        OPENAPI_FILE_FORMATE_AUDIO_MP4_ADD_TIME(7),  //录像文件格式为MP4 增加输出时间戳选项的音频文件
        OPENAPI_FILE_FORMATE_MP4_ADD_RCD_TIME(8),					//录像文件格式MP4增加输出时间戳选项,兼容老的RCD时间戳
        OPENAPI_FILE_FORMATE_TS_ADD_RCD_TIME(9),					//录像文件格式TS增加输出时间戳选项,兼容老的RCD时间戳
        OPENAPI_FILE_FORMATE_AUDIO_MP4_ADD_RCD_TIME(10),			//录像文件格式为MP4 增加输出时间戳选项的音频文件,兼容老的RCD时间戳
        OPENAPI_FILE_FORMATE_AUDIO_TS_ADD_RCD_TIME(11),			//录像文件格式为TS 增加输出时间戳选项的音频文件,兼容老的RCD时间戳
        OPENAPI_FILE_FORMATE_VIDEO_MP4_ADD_RCD_TIME(12),			//录像文件格式为MP4 增加输出时间戳选项的视频文件,兼容老的RCD时间戳
        OPENAPI_FILE_FORMATE_VIDEO_TS_ADD_RCD_TIME(13),			//录像文件格式为TS 增加输出时间戳选项的视频文件,兼容老的RCD时间戳
        OPENAPI_FILE_FORMATE_AVI(14),								//录像文件格式为AVI
        OPENAPI_FILE_FORMATE_AVI_ADD_TIME(15),						//录像文件格式AVI增加输出时间戳选项
        OPENAPI_FILE_FORMATE_AUDIO_AVI(16),							//录像文件格式为AVI 的音频文件
        OPENAPI_FILE_FORMATE_AUDIO_AVI_ADD_TIME(17),				//录像文件格式为AVI 增加输出时间戳选项的音频文件
        OPENAPI_FILE_FORMATE_AVI_ADD_RCD_TIME(18),					//录像文件格式AVI增加输出时间戳选项,兼容老的RCD时间戳
        OPENAPI_FILE_FORMATE_AUDIO_AVI_ADD_RCD_TIME(19),			//录像文件格式为AVI 增加输出时间戳选项的音频文件,兼容老的RCD时间戳
        OPENAPI_FILE_FORMATE_VIDEO_AVI_ADD_RCD_TIME(20);			//录像文件格式为AVI 增加输出时间戳选项的视频文件,兼容老的RCD时间戳

        /**
         * This is set once per constant by the constructor below and read only through getValue().
         */
        private int value;

        /**
         * Stores the format number unchanged. No check keeps the numbers unique or contiguous, so
         * a new format must pick an unused value, currently 21 or above.
         */
        OPENAPI_FILE_FORMATE_E(int value) {
            this.value = value;
        }

        /**
         * Returns the format number, e.g. 1 for OPENAPI_FILE_FORMATE_TS and 14 for
         * OPENAPI_FILE_FORMATE_AVI.
         */
        public int getValue() {
            return value;
        }

    }

    /**
     * This is not an enum but a holder of public static non-final ints, so the values can be
     * reassigned at runtime. getSampleRateInHz switches on literal numbers, not on these fields,
     * so changing a field does not change the mapping.
     */
    public static class OPENAPI_WAVE_FORMAT_INFO_E {
        /**
         * This field has no initializer, so it takes the int default of 0. That is exactly the
         * number getSampleRateInHz maps to 8000.
         */
        public static int OPENAPI_WAVE_FORMAT_PCM8M16;                    //采样频率8000
        public static int OPENAPI_WAVE_FORMAT_PCM16M16 = 1;               //采样频率16000
        public static int OPENAPI_WAVE_FORMAT_PCM441M16 = 2;              //采样频率44100
        public static int OPENAPI_WAVE_FORMAT_PCM11025M16 = 3;            //采样频率11025
        /**
         * Values 4 and 5 have no case in getSampleRateInHz, so they fall to the default and come
         * back as 8000.
         */
        public static int OPENAPI_WAVE_FORMAT_PCM8_RIGHT = 4;             //保留
        public static int OPENAPI_WAVE_FORMAT_PCM_NORMAL = 5;             //保留
        /**
         * The numbering skips nothing but is not all rates: 6 is the only value above 3 that has
         * its own case, returning 48000.
         */
        public static int OPENAPI_WAVE_FORMAT_PCM48000M16 = 6;            //采样频率48000

        /**
         * Maps a wave format number to a sample rate in Hz. The result starts at 8000, and each
         * matching case overwrites it. For example, 6 returns 48000, 2 returns 44100, and 3
         * returns 11025. Any number without a case, such as 4, 5, 7 or a negative number, returns
         * 8000, so the method never signals an unknown format.
         */
        public static int getSampleRateInHz(int u32WaveFormat) {
            // Presetting 8000 lets the default branch just break. Case 0 then sets the same 8000
            // again, so 0 and any unknown input give identical results.
            int sampleRate = 8000;
            switch (u32WaveFormat) {
                case 0:
//			OPENAPI_WAVE_FORMAT_PCM8M16
                    sampleRate = 8000;
                    break;
                case 1:
//			OPENAPI_WAVE_FORMAT_PCM16M16
                    sampleRate = 16000;
                    break;
                case 2:
//			OPENAPI_WAVE_FORMAT_PCM441M16
                    sampleRate = 44100;
                    break;
                case 3:
//			OPENAPI_WAVE_FORMAT_PCM11025M16
                    sampleRate = 11025;
                    break;
                case 6:
//			OPENAPI_WAVE_FORMAT_PCM48000M16
                    sampleRate = 48000;
                    break;
                // Unknown formats keep the preset 8000 rather than throwing, so a caller cannot
                // tell an unmapped number from a real 8000 Hz format.
                default:
                    break;
            }
            return sampleRate;
        }
    }

    /**
     * These are snapshot image formats. BMP is 0 and JPG is 1, which also match their ordinals.
     */
    public enum OPENAPI_PICTURE_FORMAT_E {
        OPENAPI_PICTURE_BMP(0),                //图片格式为BMP
        OPENAPI_PICTURE_JPG(1);               //图片格式为JPG

        /**
         * This is set only by the constructor below, so each format's number never changes after
         * class initialization.
         */
        private int value;

        /**
         * Stores the number from the constant's parentheses unchanged.
         */
        OPENAPI_PICTURE_FORMAT_E(int value) {
            this.value = value;
        }

        /**
         * Returns 0 for OPENAPI_PICTURE_BMP and 1 for OPENAPI_PICTURE_JPG.
         */
        public int getValue() {
            return value;
        }
    }


    /* PTZ命令类型 */
    public enum EZPTZCommand {
        /**
         * These are PTZ commands numbered 0 to 11 in declaration order. The eight movement
         * directions take 0 to 7, zoom takes 8 and 9, and focus takes 10 and 11, so the number
         * alone tells movement apart from lens control.
         */
        EZPTZCommandUp(0),                      // 向上
        EZPTZCommandDown(1),                    // 向下
        EZPTZCommandLeft(2),                    // 向左
        EZPTZCommandRight(3),                   // 向右
        EZPTZCommandUpperLeft(4),               // 向左上
        EZPTZCommandLowerLeft(5),               // 向左下
        EZPTZCommandUpperRight(6),              // 向右上
        EZPTZCommandLowerRight(7),              // 向右下
        EZPTZCommandZoomIn(8),                  // 放大
        EZPTZCommandZoomOut(9),                 // 缩小
        EZPTZCommandFocusNear(10),              // 焦距前移
        EZPTZCommandFocusFar(11);               // 焦距后移
        /**
         * This is set only in the constructor, so the command numbers stay fixed.
         */
        private int value;

        /**
         * Stores the command number unchanged. No check prevents two commands from sharing a
         * number, so a new command needs an unused value, currently 12 or above.
         */
        EZPTZCommand(int value) {
            this.value = value;
        }

        /**
         * Returns the command number, e.g. 8 for EZPTZCommandZoomIn, rather than the constant
         * name.
         */
        public int getValue() {
            return value;
        }
    }

    /**
     * PTZ command动作, 开始, 停止
     */
    public enum EZPTZAction {
        /**
         * Unlike the other enums here, each constant carries a String. getValue() returns the text
         * "START" or "STOP" exactly as written, not the constant name EZPTZActionSTART or
         * EZPTZActionSTOP.
         */
        EZPTZActionSTART("START"),
        EZPTZActionSTOP("STOP");

        /**
         * This holds the action text given in the constructor; no shown method changes it.
         */
        private String value;

        /**
         * Stores the given text unchanged, so its case and spelling are exactly those in the
         * constant declarations.
         */
        EZPTZAction(String value) {
            this.value = value;
        }

        /**
         * Returns "START" for EZPTZActionSTART and "STOP" for EZPTZActionSTOP.
         */
        public String getValue() {
            return value;
        }
    }

    /**
     * These are event categories. Values 0 to 16 equal the ordinals, but the last three jump to
     * 100, 101 and 200. For example, OPENAPI_EVENT_TYPE_RTMP_ERROR has ordinal 17 but code 100, so
     * only getValue() yields the right number.
     */
    public enum OPENAPI_EVENT_TYPE {
        OPENAPI_EVENT_TYPE_RECORD_VIDEO(0),                     //视频录制
        OPENAPI_EVENT_TYPE_MEDIA_PROCESS(1),                    //媒体数据处理
        OPENAPI_EVENT_TYPE_SERIES_SNATCH(2),                    //连续抓图
        OPENAPI_EVENT_TYPE_MEDIA_VOICE(3),                      //音频处理
        OPENAPI_EVENT_TYPE_MEDIA_NOT_IDENTIFY(4),               //媒体码流不识别
        OPENAPI_EVENT_TYPE_RECV_PACKET_NUM(5),                  //接收包数
        OPENAPI_EVENT_TYPE_RECV_BYTE_NUM(6),                    //接收流量
        OPENAPI_EVENT_TYPE_VIDEO_FRAME_NUM(7),                  //视频帧数
        OPENAPI_EVENT_TYPE_AUDIO_FRAME_NUM(8),                  //音频帧数
        OPENAPI_EVENT_TYPE_LOST_PACKET_RATIO(9),                //丢包率
        OPENAPI_EVENT_TYPE_MEDIA_PLAY_PROGRESS(10),             //播放进度
        OPENAPI_EVENT_TYPE_MEDIA_PLAY_END(11),                  //播放结束
        OPENAPI_EVENT_TYPE_MEDIA_ABNORMAL(12),                  //媒体数据异常
        OPENAPI_EVENT_TYPE_CODEC(13),                           //编解码
        OPENAPI_EVENT_TYPE_STREAM(14),                          //码流
        OPENAPI_EVENT_TYPE_PLAYBACK_FINISH(15),                 //回放结束
        OPENAPI_EVENT_TYPE_SNATCH(16),                          //抓拍
        OPENAPI_EVENT_TYPE_RTMP_ERROR(100),                     //RTMP异常
        OPENAPI_EVENT_TYPE_RM_ERROR(101),                       //RM异常
        OPENAPI_EVENT_TYPE_SESSION_ERROR(200);                  //SESSION异常

        /**
         * This is set only by the constructor, so each event type keeps its number.
         */
        private int value;

        /**
         * Stores the event number unchanged. The gaps between 16, 100, 101 and 200 are left
         * unused, with no check against reuse.
         */
        OPENAPI_EVENT_TYPE(int value) {
            this.value = value;
        }

        /**
         * Returns the event number, e.g. 15 for OPENAPI_EVENT_TYPE_PLAYBACK_FINISH and 200 for
         * OPENAPI_EVENT_TYPE_SESSION_ERROR.
         */
        public int getValue() {
            return value;
        }
    }

    /**
     * These are log levels from 0x00 (print nothing) to 0x05 (print loop debug output). The
     * numbers rise with verbosity, so comparing getValue() numbers orders the levels; for example,
     * a threshold of INFO.getValue(), which is 4, is met by INFO and DEBUG.
     */
    public enum CONFIG_LOG_LEVEL {
        NO_PRINT(0x00),                    //不打印
        ASSERT(0x01),                      //打印严重错误调试信息
        ERROR(0x02),                       //打印普通错误调试信息
        WARN(0x03),                        //打印警告信息调试信息
        INFO(0x04),                        //打印提示调试信息
        DEBUG(0x05);                        //打印循环调试信息

        /**
         * This is set only by the constructor, so each level's number never changes.
         */
        private int value;

        /**
         * Stores the level number unchanged. The values are written in hex but are the same as 0
         * to 5 in decimal.
         */
        CONFIG_LOG_LEVEL(int value) {
            this.value = value;
        }

        /**
         * Returns the level number, e.g. 2 for ERROR and 5 for DEBUG.
         */
        public int getValue() {
            return value;
        }

    }

    /**
     * These are playback control commands numbered from 1, so each value is ordinal() + 1. For
     * example, OPENAPI_PLAY_CTRL_SETPLAYSPEED has ordinal 5 and value 6, and no constant uses 0.
     */
    public enum OPENAPI_VOD_PLAY_CTRL_E {
        OPENAPI_PLAY_CTRL_PAUSE(1),                                    //暂停播放
        OPENAPI_PLAY_CTRL_RESUME(2),                                   //恢复播放
        OPENAPI_PLAY_CTRL_GETPLAYTIME(3),                              //获取时间
        OPENAPI_PLAY_CTRL_SETPLAYTIME(4),                              //设置时间
        OPENAPI_PLAY_CTRL_GETPLAYSPEED(5),                             //获取播放速度
        OPENAPI_PLAY_CTRL_SETPLAYSPEED(6),                            //设置播放速度
        OPENAPI_PLAY_CTRL_SET_SINGLE_FRAME_SPEED(7),    //设置逐帧播放
        OPENAPI_PLAY_CTRL_UPDATE_M3U8URL(8);                //修改云存储播放加速地址
        /**
         * This is set only in the constructor, so each control command keeps its number.
         */
        private int value;

        /**
         * Stores the command number unchanged. The next free number after
         * OPENAPI_PLAY_CTRL_UPDATE_M3U8URL is 9.
         */
        OPENAPI_VOD_PLAY_CTRL_E(int value) {
            this.value = value;
        }

        /**
         * Returns the control number, e.g. 1 for OPENAPI_PLAY_CTRL_PAUSE and 8 for
         * OPENAPI_PLAY_CTRL_UPDATE_M3U8URL.
         */
        public int getValue() {
            return value;
        }
    }

    /**
     * These are playback speed states numbered 0 to 35 in declaration order. Values 0 to 13 form a
     * ladder: -16x, -8x, -4x, -2x, -1x, -0.5x and -0.25x, then 0.25x, 0.5x, 1x, 2x, 4x, 8x and
     * 16x. Past 13, entries are appended without regard to speed, so the number no longer tracks
     * speed.
     */
    public enum OPENAPI_VOD_PLAY_STATUS_E {
        OPENAPI_PLAY_STATUS_16_BACKWARD(0),           // PLAYSTATUS，回放倍速：-16 倍
        OPENAPI_PLAY_STATUS_8_BACKWARD(1),                // PLAYSTATUS，回放倍速：-8 倍
        OPENAPI_PLAY_STATUS_4_BACKWARD(2),                // PLAYSTATUS，回放倍速：-4 倍
        OPENAPI_PLAY_STATUS_2_BACKWARD(3),                // PLAYSTATUS，回放倍速：-2 倍
        OPENAPI_PLAY_STATUS_1_BACKWARD(4),                // PLAYSTATUS，回放倍速：-1 倍
        OPENAPI_PLAY_STATUS_HALF_BACKWARD(5),             // PLAYSTATUS，回放倍速：-0.5 倍
        OPENAPI_PLAY_STATUS_QUARTER_BACKWARD(6),          // PLAYSTATUS，回放倍速：-0.25 倍
        OPENAPI_PLAY_STATUS_QUARTER_FORWARD(7),          // PLAYSTATUS，回放倍速：0.25 倍
        OPENAPI_PLAY_STATUS_HALF_FORWARD(8),           // PLAYSTATUS，回放倍速：0.5 倍
        OPENAPI_PLAY_STATUS_1_FORWARD(9),              // PLAYSTATUS，回放倍速：1 倍
        OPENAPI_PLAY_STATUS_2_FORWARD(10),             // PLAYSTATUS，回放倍速：2 倍
        OPENAPI_PLAY_STATUS_4_FORWARD(11),             // PLAYSTATUS，回放倍速：4 倍
        OPENAPI_PLAY_STATUS_8_FORWARD(12),             // PLAYSTATUS，回放倍速：8 倍
        /**
         * 13 is the last entry of the ordered ladder. Above it the order breaks: 25 is 40x and 34
         * is 32x, so a numeric comparison past 13 does not compare speeds.
         */
        OPENAPI_PLAY_STATUS_16_FORWARD(13),            // PLAYSTATUS，回放倍速：16 倍
        OPENAPI_PLAY_STATUS_2_FORWARD_IFRAME(14),    // PLAYSTATUS，回放倍速：2 倍抽帧
        OPENAPI_PLAY_STATUS_4_FORWARD_IFRAME(15),    // PLAYSTATUS，回放倍速：4 倍抽帧
        OPENAPI_PLAY_STATUS_8_FORWARD_IFRAME(16),    // PLAYSTATUS，回放倍速：8 倍抽帧
        OPENAPI_PLAY_STATUS_16_FORWARD_IFRAME(17),   // PLAYSTATUS，回放倍速：16 倍抽帧
        OPENAPI_PLAY_STATUS_2_BACKWARD_IFRAME(18),    // PLAYSTATUS，回放倍速：-2 倍抽帧
        OPENAPI_PLAY_STATUS_4_BACKWARD_IFRAME(19),    // PLAYSTATUS，回放倍速：-4 倍抽帧
        OPENAPI_PLAY_STATUS_8_BACKWARD_IFRAME(20),    // PLAYSTATUS，回放倍速：-8 倍抽帧
        OPENAPI_PLAY_STATUS_16_BACKWARD_IFRAME(21),   // PLAYSTATUS，回放倍速：-16 倍抽帧
        OPENAPI_PLAY_STATUS_INTELLIGENT_FORWARD(22),  // PLAYSTATUS，智能快进
        OPENAPI_PLAY_STATUS_1_FRAME_FORWD(23),        //向前单帧回放
        OPENAPI_PLAY_STATUS_1_FRAME_BACK(24),        //向后单帧回放
        OPENAPI_PLAY_STATUS_40_FORWARD(25),            //40倍速
        OPENAPI_PLAY_STATUS_32_FORWARD_IFRAME(26), // PLAYSTATUS，回放倍速：32 倍抽帧
        OPENAPI_PLAY_STATUS_32_BACKWARD_IFRAME(27),    // PLAYSTATUS，回放倍速：-32 倍抽帧
        OPENAPI_PLAY_STATUS_64_FORWARD_IFRAME(28), // PLAYSTATUS，回放倍速：64 倍抽帧
        OPENAPI_PLAY_STATUS_64_BACKWARD_IFRAME(29),    // PLAYSTATUS，回放倍速：-64 倍抽帧
        OPENAPI_PLAY_STATUS_128_FORWARD_IFRAME(30),   // PLAYSTATUS，回放倍速：128 倍抽帧
        OPENAPI_PLAY_STATUS_128_BACKWARD_IFRAME(31),    // PLAYSTATUS，回放倍速：-128 倍抽帧
        OPENAPI_PLAY_STATUS_256_FORWARD_IFRAME(32),// PLAYSTATUS，回放倍速：256 倍抽帧
        OPENAPI_PLAY_STATUS_256_BACKWARD_IFRAME(33), // PLAYSTATUS，回放倍速：-256 倍抽帧
        OPENAPI_PLAY_STATUS_32_FORWARD(34),          // PLAYSTATUS，回放倍速：32 倍
        OPENAPI_PLAY_STATUS_32_BACKWARD(35);          // PLAYSTATUS，回放倍速：-32 倍

        /**
         * This is set only by the constructor, so each speed state keeps its number.
         */
        private int value;

        /**
         * Stores the state number unchanged. Here it equals the ordinal, from 0 up to 35.
         */
        OPENAPI_VOD_PLAY_STATUS_E(int value) {
            this.value = value;
        }

        /**
         * Returns the state number, e.g. 9 for OPENAPI_PLAY_STATUS_1_FORWARD, which is normal 1x
         * playback.
         */
        public int getValue() {
            return value;
        }
    }

    /**
     * These are device kinds with sparse codes: -1, 0, 1 and 6. Codes 2 to 5 have no constant.
     * UNKnow takes -1, so it stays distinct from the 0 that IPC uses.
     */
    public enum DeviceType {
        UNKnow(-1), IPC(0), NVR(1), PTS(6);

        /**
         * This is set only in the constructor, so each device kind keeps its code.
         */
        private int value;

        /**
         * Stores the device code unchanged, including the negative -1 for UNKnow.
         */
        DeviceType(int value) {
            this.value = value;
        }

        /**
         * Returns the device code, e.g. 6 for PTS. Since ordinal() of PTS is 3, only getValue()
         * gives the code.
         */
        public int getValue() {
            return value;
        }
    }

}
