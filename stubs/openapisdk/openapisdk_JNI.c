/*
 * Stand-in for the video SDK's native library libopenapisdk_JNI.so, which
 * com.nornero.sdk.OpenSDK loads with System.loadLibrary("openapisdk_JNI").
 *
 * It keeps in-memory tables of sessions and stream handles and answers every
 * native the Java side calls with plausible results, so the app runs on the
 * JVM.  It has no network, cloud, camera, decoding or rendering: tokens are
 * hashes of the inputs, HTTP requests are echoed back, and recordings,
 * downloads and captures are small placeholder files.
 *
 * Results: 0 on success, else an error code from
 * EZConstants.OPENAPI_MEDIA_ECODE_E (the E_* defines below).  Each failure is
 * stored as the last error, which OpenAPI_GetLastError returns; success
 * leaves it alone, so it keeps the last failure until the next one.
 *
 * Numbering: sessions 1, 2, 3...; stream handles (all kinds, one counter)
 * 0x100, 0x101...; a failed start takes no number, and none is ever reused,
 * not even after OpenAPI_Cleanup.  Every Stop* call accepts any live handle.
 *
 * Callbacks go to the OpenSDK object last passed to OpenAPI_Init, on the
 * calling thread, with the table mutex released; without Init there are none.
 * A Java exception thrown by a callback is printed and cleared, so the native
 * call still returns its code.
 *   nativePlayerCallBack(win, handle)  once after each successful stream start
 *   audioDataCallBack(handle, pcm, 320, 0)  twice from OpenAPI_OpenSound:
 *       20 ms each of a 440 Hz tone, 16-bit little-endian mono at 8000 Hz
 *   messageCallBack(handle, event)  once after each download start: type 11
 *       (MEDIA_PLAY_END), error 11145 (device) or 10210 (cloud)
 *
 * Bit rate: (quality + 1) * 512 * 1024 bits/s, quality clamped to 0..7.
 * Play time: position + whole seconds elapsed since the last start, resume or
 * set while not paused (speed is stored but does not scale the clock).
 */
#define _POSIX_C_SOURCE 200809L
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define E_INVALID_PARAM   10001 /* OPENAPI_E_PLAYER_INVALID_PARAM: empty string, null, bad value */
#define E_NO_MEMORY       10002 /* OPENAPI_E_PLAYER_NO_MEMORY: allocation failed */
#define E_UNKNOWN_HANDLE  10020 /* OPENAPI_E_PLAYER_PORT_INVALID: unknown session or handle */
#define E_OPEN_FILE       10040 /* OPENAPI_E_OPEN_FILE_FAILED: cannot create or write the file */
#define E_FILE_NOT_OPEN   10051 /* OPENAPI_E_FILE_NOT_OPEN: StopSaveRealData while not recording */
#define E_FILE_HAVE_OPEN  10057 /* OPENAPI_E_FILE_HAVE_OPEN: SaveRealData while recording */
#define EVENT_PLAY_END    11    /* OPENAPI_EVENT_TYPE_MEDIA_PLAY_END */
#define E_CLOUD_DL_FINISH 10210 /* OPENAPI_E_CLOUD_DOWNLOAD_FINISH */
#define E_RM_DL_OVER      11145 /* OPENAPI_E_RM_STREAM_DOWNLOAD_OVER */
#define FIRST_HANDLE      0x100
#define CONFIG_SLOTS      16
#define EVENT_CLASS       "com/nornero/sdk/beans/LPOPENAPI_EVENT_INFO_S"

/* Declares the JNI entry point for a method of com.nornero.sdk.OpenSDK. */
#define NATIVE(ret, name) JNIEXPORT ret JNICALL Java_com_nornero_sdk_OpenSDK_##name

enum kind { K_REALPLAY, K_PLAY, K_PLAYBACK, K_CLOUD_PLAYBACK, K_DOWNLOAD, K_CLOUD_DOWNLOAD, K_VOICE };

typedef struct session {
    int id;
    char *serial;
    struct session *next;
} session_t;

typedef struct stream {
    jlong handle;
    int kind, session, win, channel, quality, stream_mode;
    int paused, speed, fluency, sound;
    jlong position;        /* play time in seconds at run_since */
    int64_t run_since;     /* monotonic ns of the last start, resume or set */
    FILE *rec;             /* SaveRealData file, or NULL */
    long long voice_bytes; /* bytes given to InputVoiceData */
    struct stream *next;
} stream_t;

typedef struct {
    int channel, quality, speed, win;
    jlong play, begin, end;
} cond_t;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER; /* guards everything below */
static jobject g_sdk;                                     /* global ref from OpenAPI_Init */
static char *g_host_name, *g_temp_dir;                    /* host name and cache folder */
static int g_config[CONFIG_SLOTS];
static int g_last_error;
static int g_next_session = 1;
static jlong g_next_handle = FIRST_HANDLE;
static session_t *g_sessions;
static stream_t *g_streams;

/* ---- helpers ---- */

static int64_t now_ns(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return (int64_t)ts.tv_sec * 1000000000 + ts.tv_nsec;
}

/* Returns rc, remembering it as the last error when it is a failure. */
static int done(int rc) {
    if (rc != 0) {
        pthread_mutex_lock(&lock);
        g_last_error = rc;
        pthread_mutex_unlock(&lock);
    }
    return rc;
}

static int empty(const char *s) { return s == NULL || *s == '\0'; }

/* True for a non-null, non-empty Java string. */
static int has_text(JNIEnv *env, jstring s) { return s != NULL && (*env)->GetStringLength(env, s) > 0; }

/* malloc'd copy of a Java string, NULL for null. */
static char *dup_jstring(JNIEnv *env, jstring s) {
    const char *c = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
    if (c == NULL) return NULL;
    char *r = strdup(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return r;
}

static jfieldID field(JNIEnv *env, jobject o, const char *name, const char *sig) {
    jclass c = (*env)->GetObjectClass(env, o);
    jfieldID f = (*env)->GetFieldID(env, c, name, sig);
    (*env)->DeleteLocalRef(env, c);
    if (f == NULL) {
        (*env)->ExceptionClear(env);
        fprintf(stderr, "openapisdk stand-in: no field %s %s\n", name, sig);
    }
    return f;
}

static jint get_int(JNIEnv *env, jobject o, const char *name) {
    jfieldID f = field(env, o, name, "I");
    return f ? (*env)->GetIntField(env, o, f) : 0;
}
static jlong get_long(JNIEnv *env, jobject o, const char *name) {
    jfieldID f = field(env, o, name, "J");
    return f ? (*env)->GetLongField(env, o, f) : 0;
}
static void set_int(JNIEnv *env, jobject o, const char *name, jint v) {
    jfieldID f = field(env, o, name, "I");
    if (f) (*env)->SetIntField(env, o, f, v);
}
static void set_long(JNIEnv *env, jobject o, const char *name, jlong v) {
    jfieldID f = field(env, o, name, "J");
    if (f) (*env)->SetLongField(env, o, f, v);
}
static void set_str(JNIEnv *env, jobject o, const char *name, const char *v) {
    jfieldID f = field(env, o, name, "Ljava/lang/String;");
    jstring s = v ? (*env)->NewStringUTF(env, v) : NULL;
    if (f) (*env)->SetObjectField(env, o, f, s);
    if (s) (*env)->DeleteLocalRef(env, s);
}

static cond_t read_cond(JNIEnv *env, jobject c) {
    cond_t r;
    r.channel = get_int(env, c, "dwChannelID");
    r.quality = get_int(env, c, "dwQuality");
    r.speed = get_int(env, c, "dwPlaySpeed");
    r.win = get_int(env, c, "dwWinIndex");
    r.play = get_long(env, c, "tPlayTime");
    r.begin = get_long(env, c, "tBeginTime");
    r.end = get_long(env, c, "tEndTime");
    return r;
}

/* Calls a void method on the Init object; the mutex must not be held. */
static void callback(JNIEnv *env, const char *name, const char *sig, ...) {
    pthread_mutex_lock(&lock);
    jobject sdk = g_sdk ? (*env)->NewLocalRef(env, g_sdk) : NULL;
    pthread_mutex_unlock(&lock);
    if (sdk == NULL) return;
    jclass c = (*env)->GetObjectClass(env, sdk);
    jmethodID m = (*env)->GetMethodID(env, c, name, sig);
    if (m != NULL) {
        va_list ap;
        va_start(ap, sig);
        (*env)->CallVoidMethodV(env, sdk, m, ap);
        va_end(ap);
    }
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
    (*env)->DeleteLocalRef(env, c);
    (*env)->DeleteLocalRef(env, sdk);
}

/* ---- tables (call with the mutex held) ---- */

static session_t *find_session(int id) {
    for (session_t *s = g_sessions; s; s = s->next)
        if (s->id == id) return s;
    return NULL;
}

static stream_t *find_stream(jlong h) {
    for (stream_t *s = g_streams; s; s = s->next)
        if (s->handle == h) return s;
    return NULL;
}

static stream_t *add_stream(int kind, int session, int win, int channel, int quality) {
    stream_t *s = malloc(sizeof *s);
    if (s == NULL) return NULL;
    *s = (stream_t){ .handle = g_next_handle++, .kind = kind, .session = session, .win = win,
                     .channel = channel, .quality = quality, .speed = 1, .run_since = now_ns(),
                     .next = g_streams };
    g_streams = s;
    return s;
}

static void close_rec(stream_t *s) {
    if (s->rec == NULL) return;
    fprintf(s->rec, "END handle=0x%llx\n", (long long)s->handle);
    fclose(s->rec);
    s->rec = NULL;
}

static jlong play_time(const stream_t *s) {
    if (s->paused) return s->position;
    return s->position + (jlong)((now_ns() - s->run_since) / 1000000000);
}

/* Removes and frees a stream of any kind, closing its record file. */
static int stop_stream(jlong h) {
    stream_t *s = NULL;
    pthread_mutex_lock(&lock);
    for (stream_t **p = &g_streams; *p; p = &(*p)->next) {
        if ((*p)->handle == h) {
            s = *p;
            *p = s->next;
            close_rec(s);
            break;
        }
    }
    pthread_mutex_unlock(&lock);
    if (s == NULL) return done(E_UNKNOWN_HANDLE);
    free(s);
    return 0;
}

/* Reports the new handle, then the one "decoded frame" of a stream start. */
static int started(JNIEnv *env, jobject out, jlong h, int win) {
    set_long(env, out, "value", h);
    callback(env, "nativePlayerCallBack", "(IJ)V", (jint)win, h);
    return 0;
}

/* ---- placeholder pictures ---- */

/* 8x8 solid grey, 24 bits per pixel, rows of 24 bytes (no padding needed). */
static void write_bmp(FILE *f) {
    static const unsigned char head[54] = {
        'B', 'M', 246, 0, 0, 0, 0, 0, 0, 0, 54, 0, 0, 0, /* file size 246, pixels at 54 */
        40, 0, 0, 0, 8, 0, 0, 0, 8, 0, 0, 0, 1, 0, 24, 0, /* info header: 8x8, 1 plane, 24 bpp */
        0, 0, 0, 0, 192, 0, 0, 0, 0x13, 0x0B, 0, 0, 0x13, 0x0B, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 /* 72 dpi */
    };
    fwrite(head, 1, sizeof head, f);
    for (int i = 0; i < 8 * 8 * 3; i++) fputc(0x80, f);
}

/*
 * 8x8 one-component baseline JPEG, solid grey 128: quantisation all 1, one
 * Huffman code "0" for DC category 0 and one for EOB, so the single block is
 * the two bits 00, padded with ones to 0x3F.
 */
static void write_jpeg(FILE *f) {
    static const unsigned char soi_dqt[] = { 0xFF, 0xD8, 0xFF, 0xDB, 0x00, 0x43, 0x00 };
    static const unsigned char rest[] = {
        0xFF, 0xC0, 0x00, 0x0B, 0x08, 0x00, 0x08, 0x00, 0x08, 0x01, 0x01, 0x11, 0x00, /* SOF0 */
        0xFF, 0xC4, 0x00, 0x14, 0x00, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0x00, /* DC */
        0xFF, 0xC4, 0x00, 0x14, 0x10, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0x00, /* AC */
        0xFF, 0xDA, 0x00, 0x08, 0x01, 0x01, 0x00, 0x00, 0x3F, 0x00,                   /* SOS */
        0x3F, 0xFF, 0xD9                                                              /* EOI */
    };
    fwrite(soi_dqt, 1, sizeof soi_dqt, f);
    for (int i = 0; i < 64; i++) fputc(1, f);
    fwrite(rest, 1, sizeof rest, f);
}

/* ---- natives: library ---- */

NATIVE(jint, OpenAPI_1Init)(JNIEnv *env, jobject self, jstring hostName, jstring tempDirPath) {
    char *host = dup_jstring(env, hostName), *dir = dup_jstring(env, tempDirPath);
    jobject ref = (*env)->NewGlobalRef(env, self);
    pthread_mutex_lock(&lock);
    jobject old = g_sdk;
    g_sdk = ref;
    free(g_host_name);
    free(g_temp_dir);
    g_host_name = host;
    g_temp_dir = dir;
    pthread_mutex_unlock(&lock);
    if (old) (*env)->DeleteGlobalRef(env, old);
    return 0;
}

NATIVE(jint, OpenAPI_1Cleanup)(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&lock);
    while (g_sessions) {
        session_t *n = g_sessions;
        g_sessions = n->next;
        free(n->serial);
        free(n);
    }
    while (g_streams) {
        stream_t *s = g_streams;
        g_streams = s->next;
        close_rec(s);
        free(s);
    }
    jobject sdk = g_sdk;
    g_sdk = NULL;
    free(g_host_name);
    free(g_temp_dir);
    g_host_name = g_temp_dir = NULL;
    pthread_mutex_unlock(&lock);
    if (sdk) (*env)->DeleteGlobalRef(env, sdk);
    return 0;
}

NATIVE(jint, OpenAPI_1GetLastError)(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&lock);
    int e = g_last_error;
    pthread_mutex_unlock(&lock);
    return e;
}

NATIVE(jstring, OpenAPI_1GetSdkVersion)(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "stub-1.0");
}

/* Type 1 is the log level, 2 another setting; any type 0..15 is stored. */
NATIVE(jint, OpenAPI_1SetConfigInfo)(JNIEnv *env, jclass cls, jint type, jint value) {
    if (type < 0 || type >= CONFIG_SLOTS) return done(E_INVALID_PARAM);
    pthread_mutex_lock(&lock);
    g_config[type] = value;
    pthread_mutex_unlock(&lock);
    return 0;
}

static uint64_t fnv1a(uint64_t h, const void *p, size_t n) {
    for (const unsigned char *b = p; n--; b++) h = (h ^ *b) * 0x100000001b3ULL;
    return h;
}

/* Token: 32 hex digits hashed from id, key and the current time; valid 7 days. */
NATIVE(jint, OpenAPI_1GetAccessToken)(JNIEnv *env, jclass cls, jstring id, jstring key, jobject out) {
    char *i = dup_jstring(env, id), *k = dup_jstring(env, key);
    int rc = E_INVALID_PARAM;
    if (!empty(i) && !empty(k) && out != NULL) {
        int64_t t = now_ns();
        time_t wall = time(NULL);
        uint64_t h1 = fnv1a(0xcbf29ce484222325ULL, i, strlen(i) + 1);
        h1 = fnv1a(fnv1a(fnv1a(h1, k, strlen(k) + 1), &t, sizeof t), &wall, sizeof wall);
        uint64_t h2 = fnv1a(h1 ^ 0x9e3779b97f4a7c15ULL, k, strlen(k));
        char token[33];
        snprintf(token, sizeof token, "%016llx%016llx", (unsigned long long)h1, (unsigned long long)h2);
        set_str(env, out, "szAccessToken", token);
        set_long(env, out, "ulExpireTime", (jlong)wall + 7 * 24 * 3600);
        rc = 0;
    }
    free(i);
    free(k);
    return done(rc);
}

/* Answers {"url":"<url>","data":<body, or null if empty>}; the token is not used. */
NATIVE(jint, OpenAPI_1HttpSendWithWait)(JNIEnv *env, jclass cls, jstring url, jstring token, jstring body,
                                        jobject out) {
    char *u = dup_jstring(env, url), *b = dup_jstring(env, body), *buf = NULL;
    if (!empty(u) && out != NULL) buf = malloc(strlen(u) * 6 + (b ? strlen(b) : 0) + 32);
    if (buf != NULL) {
        char *o = buf + sprintf(buf, "{\"url\":\"");
        for (const unsigned char *p = (const unsigned char *)u; *p; p++) {
            if (*p == '"' || *p == '\\') o += sprintf(o, "\\%c", *p);
            else if (*p < 0x20) o += sprintf(o, "\\u%04x", *p);
            else *o++ = (char)*p;
        }
        sprintf(o, "\",\"data\":%s}", empty(b) ? "null" : b);
        set_str(env, out, "pBuf", buf);
        set_int(env, out, "iLength", (jint)strlen(buf));
    }
    int rc = buf ? 0 : E_INVALID_PARAM;
    free(buf);
    free(u);
    free(b);
    return done(rc);
}

/* ---- natives: sessions ---- */

NATIVE(jint, OpenAPI_1AllocSession)(JNIEnv *env, jclass cls, jstring token, jstring serial, jobject out) {
    if (!has_text(env, token) || !has_text(env, serial) || out == NULL) return done(E_INVALID_PARAM);
    session_t *n = malloc(sizeof *n);
    if (n != NULL) {
        n->serial = dup_jstring(env, serial);
        pthread_mutex_lock(&lock);
        int id = n->id = g_next_session++;
        n->next = g_sessions;
        g_sessions = n;
        pthread_mutex_unlock(&lock);
        set_int(env, out, "value", id);
    }
    return done(n ? 0 : E_NO_MEMORY);
}

NATIVE(jint, OpenAPI_1FreeSession)(JNIEnv *env, jclass cls, jint id) {
    session_t *found = NULL;
    pthread_mutex_lock(&lock);
    for (session_t **p = &g_sessions; *p; p = &(*p)->next) {
        if ((*p)->id == id) {
            found = *p;
            *p = found->next;
            break;
        }
    }
    pthread_mutex_unlock(&lock);
    if (found == NULL) return done(E_UNKNOWN_HANDLE);
    free(found->serial);
    free(found);
    return 0;
}

/* ---- natives: stream starts ---- */

NATIVE(jint, OpenAPI_1StartRealPlay)(JNIEnv *env, jclass cls, jint session, jobject preview, jobject out) {
    if (preview == NULL || out == NULL) return done(E_INVALID_PARAM);
    int channel = get_int(env, preview, "dwChannelID"), win = get_int(env, preview, "dwWinIndex");
    int quality = get_int(env, preview, "dwQuality"), mode = get_int(env, preview, "dwStreamMode");
    pthread_mutex_lock(&lock);
    int known = find_session(session) != NULL;
    stream_t *s = known ? add_stream(K_REALPLAY, session, win, channel, quality) : NULL;
    if (s) s->stream_mode = mode;
    jlong h = s ? s->handle : 0;
    pthread_mutex_unlock(&lock);
    return s ? started(env, out, h, win) : done(known ? E_NO_MEMORY : E_UNKNOWN_HANDLE);
}

NATIVE(jint, OpenAPI_1StartPlay)(JNIEnv *env, jclass cls, jstring url, jint win, jlong hWnd, jlong hInstance,
                                 jobject out) {
    if (!has_text(env, url) || out == NULL) return done(E_INVALID_PARAM);
    pthread_mutex_lock(&lock);
    stream_t *s = add_stream(K_PLAY, 0, win, 0, 0);
    jlong h = s ? s->handle : 0;
    pthread_mutex_unlock(&lock);
    return s ? started(env, out, h, win) : done(E_NO_MEMORY);
}

/* Shared by device and cloud playback (cloud has session 0 and needs none). */
static int start_playback(JNIEnv *env, int kind, int session, jobject cond, jobject out) {
    if (cond == NULL || out == NULL) return done(E_INVALID_PARAM);
    cond_t c = read_cond(env, cond);
    pthread_mutex_lock(&lock);
    int known = kind == K_CLOUD_PLAYBACK || find_session(session) != NULL;
    stream_t *s = known ? add_stream(kind, session, c.win, c.channel, c.quality) : NULL;
    if (s) {
        s->position = c.play ? c.play : c.begin;
        s->speed = c.speed;
    }
    jlong h = s ? s->handle : 0;
    pthread_mutex_unlock(&lock);
    return s ? started(env, out, h, c.win) : done(known ? E_NO_MEMORY : E_UNKNOWN_HANDLE);
}

NATIVE(jint, OpenAPI_1StartPlayBack)(JNIEnv *env, jclass cls, jint session, jobject cond, jobject out) {
    return start_playback(env, K_PLAYBACK, session, cond, out);
}

NATIVE(jint, OpenAPI_1StartPlayBackCloud)(JNIEnv *env, jclass cls, jstring token, jstring serial, jobject cond,
                                          jobject out) {
    if (!has_text(env, token) || !has_text(env, serial)) return done(E_INVALID_PARAM);
    return start_playback(env, K_CLOUD_PLAYBACK, 0, cond, out);
}

/* Sends the download-finished event for handle h. */
static void download_event(JNIEnv *env, jlong h, int cloud, const char *path, jlong end, int session) {
    jclass ec = (*env)->FindClass(env, EVENT_CLASS);
    jmethodID ctor = ec ? (*env)->GetMethodID(env, ec, "<init>", "()V") : NULL;
    jobject ev = ctor ? (*env)->NewObject(env, ec, ctor) : NULL;
    if (ev == NULL) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    } else {
        set_int(env, ev, "dwEventType", EVENT_PLAY_END);
        set_int(env, ev, "dwErrCode", cloud ? E_CLOUD_DL_FINISH : E_RM_DL_OVER);
        set_str(env, ev, "szFilePath", path);
        set_long(env, ev, "tPlayBackTime", end);
        set_int(env, ev, "dwDeviceId", session);
        callback(env, "messageCallBack", "(JL" EVENT_CLASS ";)V", h, ev);
        (*env)->DeleteLocalRef(env, ev);
    }
    if (ec) (*env)->DeleteLocalRef(env, ec);
}

/* Shared by device and cloud downloads: writes the file, then "finishes" at once. */
static int start_download(JNIEnv *env, int kind, int session, jobject cond, jstring file, int type,
                          jobject out) {
    char *path = dup_jstring(env, file);
    if (empty(path) || cond == NULL || out == NULL) {
        free(path);
        return done(E_INVALID_PARAM);
    }
    cond_t c = read_cond(env, cond);
    int rc = 0;
    jlong h = 0;
    FILE *f = NULL;
    pthread_mutex_lock(&lock);
    if (kind == K_DOWNLOAD && !find_session(session)) {
        rc = E_UNKNOWN_HANDLE;
    } else if ((f = fopen(path, "wb")) == NULL) {
        rc = E_OPEN_FILE;
    } else {
        h = g_next_handle; /* the handle add_stream gives next (the mutex is held) */
        fprintf(f, "openapisdk stand-in %s download: handle=0x%llx session=%d channel=%d begin=%lld "
                "end=%lld format=%d\n", kind == K_DOWNLOAD ? "device" : "cloud", (long long)h, session,
                c.channel, (long long)c.begin, (long long)c.end, type);
        stream_t *s = NULL;
        if (fclose(f) != 0)
            rc = E_OPEN_FILE;
        else if ((s = add_stream(kind, session, c.win, c.channel, c.quality)) == NULL)
            rc = E_NO_MEMORY;
        else {
            s->speed = c.speed;
            s->position = c.begin;
        }
    }
    pthread_mutex_unlock(&lock);
    if (rc == 0) {
        set_long(env, out, "value", h);
        download_event(env, h, kind == K_CLOUD_DOWNLOAD, path, c.end, session);
    }
    free(path);
    return done(rc);
}

NATIVE(jint, OpenAPI_1StartDownload)(JNIEnv *env, jclass cls, jint session, jobject cond, jstring file,
                                     jint type, jobject out) {
    return start_download(env, K_DOWNLOAD, session, cond, file, type, out);
}

NATIVE(jint, OpenAPI_1StartDownloadCloud)(JNIEnv *env, jclass cls, jstring token, jstring serial, jobject cond,
                                          jstring file, jint type, jobject out) {
    if (!has_text(env, token) || !has_text(env, serial)) return done(E_INVALID_PARAM);
    return start_download(env, K_CLOUD_DOWNLOAD, 0, cond, file, type, out);
}

/* ---- natives: stops (any existing handle; the second argument is ignored) ---- */

NATIVE(jint, OpenAPI_1StopRealPlay)(JNIEnv *env, jclass cls, jlong h, jint win) { return stop_stream(h); }
NATIVE(jint, OpenAPI_1StopPlay)(JNIEnv *env, jclass cls, jlong h, jint win) { return stop_stream(h); }
NATIVE(jint, OpenAPI_1StopPlayBack)(JNIEnv *env, jclass cls, jlong h, jint win) { return stop_stream(h); }
NATIVE(jint, OpenAPI_1StopPlayBackCloud)(JNIEnv *env, jclass cls, jlong h, jint win) { return stop_stream(h); }
NATIVE(jint, OpenAPI_1StopDownload)(JNIEnv *env, jclass cls, jlong h) { return stop_stream(h); }
NATIVE(jint, OpenAPI_1StopDownloadCloud)(JNIEnv *env, jclass cls, jlong h) { return stop_stream(h); }

/* ---- natives: stream controls ---- */

/* 1 pause, 2 resume, 3 get play time, 4 set play time, 5 get speed, 6 set speed. */
NATIVE(jint, OpenAPI_1PlayControl)(JNIEnv *env, jclass cls, jlong h, jint code, jobject io) {
    jlong in = (io && (code == 4 || code == 6)) ? get_long(env, io, "value") : 0, result = 0;
    int rc = 0;
    pthread_mutex_lock(&lock);
    stream_t *s = find_stream(h);
    if (s == NULL) {
        rc = E_UNKNOWN_HANDLE;
    } else if (code < 1 || code > 6 || (code > 2 && io == NULL)) {
        rc = E_INVALID_PARAM;
    } else if (code == 1 && !s->paused) {
        s->position = play_time(s);
        s->paused = 1;
    } else if (code == 2 && s->paused) {
        s->paused = 0;
        s->run_since = now_ns();
    } else if (code == 3) {
        result = play_time(s);
    } else if (code == 4) {
        s->position = in;
        s->run_since = now_ns();
    } else if (code == 5) {
        result = s->speed;
    } else if (code == 6) {
        s->speed = (int)in;
    }
    pthread_mutex_unlock(&lock);
    if (rc == 0 && (code == 3 || code == 5)) set_long(env, io, "value", result);
    return done(rc);
}

NATIVE(jint, OpenAPI_1GetBitRate)(JNIEnv *env, jclass cls, jlong h, jobject out) {
    if (out == NULL) return done(E_INVALID_PARAM);
    pthread_mutex_lock(&lock);
    stream_t *s = find_stream(h);
    int q = s ? s->quality : 0;
    pthread_mutex_unlock(&lock);
    if (s == NULL) return done(E_UNKNOWN_HANDLE);
    q = q < 0 ? 0 : q > 7 ? 7 : q;
    set_int(env, out, "value", (q + 1) * 512 * 1024);
    return 0;
}

NATIVE(jint, OpenAPI_1SetPictureFluency)(JNIEnv *env, jclass cls, jlong h, jint level) {
    pthread_mutex_lock(&lock);
    stream_t *s = find_stream(h);
    if (s) s->fluency = level;
    pthread_mutex_unlock(&lock);
    return s ? 0 : done(E_UNKNOWN_HANDLE);
}

/* Marks sound on, then sends two 20 ms packets (8000 Hz 16-bit mono, wave format 0). */
NATIVE(jint, OpenAPI_1OpenSound)(JNIEnv *env, jclass cls, jlong h) {
    enum { SAMPLES = 160, BYTES = SAMPLES * 2 };
    pthread_mutex_lock(&lock);
    stream_t *s = find_stream(h);
    if (s) s->sound = 1;
    pthread_mutex_unlock(&lock);
    if (s == NULL) return done(E_UNKNOWN_HANDLE);
    /* 440 Hz sine by the recurrence y[n] = 2cos(w) y[n-1] - y[n-2], w = 2 pi 440 / 8000. */
    const double twice_cos_w = 2 * 0.9408807689542255, amp = 8000.0;
    double prev = -0.3387379202452914 /* sin(-w) */, cur = 0.0;
    unsigned char pcm[2][BYTES];
    for (int n = 0; n < 2 * SAMPLES; n++) {
        unsigned v = (unsigned)(int)(cur * amp) & 0xFFFFu;
        pcm[n / SAMPLES][(n % SAMPLES) * 2] = (unsigned char)(v & 0xFF);
        pcm[n / SAMPLES][(n % SAMPLES) * 2 + 1] = (unsigned char)(v >> 8);
        double next = twice_cos_w * cur - prev;
        prev = cur;
        cur = next;
    }
    for (int i = 0; i < 2; i++) {
        jbyteArray arr = (*env)->NewByteArray(env, BYTES);
        if (arr == NULL) {
            (*env)->ExceptionClear(env);
            break;
        }
        (*env)->SetByteArrayRegion(env, arr, 0, BYTES, (const jbyte *)pcm[i]);
        callback(env, "audioDataCallBack", "(J[BII)V", h, arr, (jint)BYTES, (jint)0);
        (*env)->DeleteLocalRef(env, arr);
    }
    return 0;
}

NATIVE(jint, OpenAPI_1CloseSound)(JNIEnv *env, jclass cls, jlong h) {
    pthread_mutex_lock(&lock);
    stream_t *s = find_stream(h);
    if (s) s->sound = 0;
    pthread_mutex_unlock(&lock);
    return s ? 0 : done(E_UNKNOWN_HANDLE);
}

NATIVE(jint, OpenAPI_1SaveRealData)(JNIEnv *env, jclass cls, jlong h, jstring file, jint type) {
    char *path = dup_jstring(env, file);
    int rc = 0;
    pthread_mutex_lock(&lock);
    stream_t *s = find_stream(h);
    if (s == NULL) {
        rc = E_UNKNOWN_HANDLE;
    } else if (empty(path)) {
        rc = E_INVALID_PARAM;
    } else if (s->rec) {
        rc = E_FILE_HAVE_OPEN;
    } else if ((s->rec = fopen(path, "wb")) == NULL) {
        rc = E_OPEN_FILE;
    } else {
        fprintf(s->rec, "openapisdk stand-in recording: handle=0x%llx format=%d\n", (long long)h, type);
        fflush(s->rec);
    }
    pthread_mutex_unlock(&lock);
    free(path);
    return done(rc);
}

NATIVE(jint, OpenAPI_1StopSaveRealData)(JNIEnv *env, jclass cls, jlong h) {
    int rc = 0;
    pthread_mutex_lock(&lock);
    stream_t *s = find_stream(h);
    if (s == NULL)
        rc = E_UNKNOWN_HANDLE;
    else if (s->rec == NULL)
        rc = E_FILE_NOT_OPEN;
    else
        close_rec(s);
    pthread_mutex_unlock(&lock);
    return done(rc);
}

/* Format 0 writes an 8x8 grey BMP, 1 an 8x8 grey JPEG; others are refused. */
NATIVE(jint, OpenAPI_1CapturePicture)(JNIEnv *env, jclass cls, jlong h, jstring file, jint format) {
    pthread_mutex_lock(&lock);
    int known = find_stream(h) != NULL;
    pthread_mutex_unlock(&lock);
    if (!known) return done(E_UNKNOWN_HANDLE);
    char *path = dup_jstring(env, file);
    FILE *f = NULL;
    int rc = 0;
    if (empty(path) || (format != 0 && format != 1)) {
        rc = E_INVALID_PARAM;
    } else if ((f = fopen(path, "wb")) == NULL) {
        rc = E_OPEN_FILE;
    } else {
        if (format == 0) write_bmp(f);
        else write_jpeg(f);
        if (fclose(f) != 0) rc = E_OPEN_FILE;
    }
    free(path);
    return done(rc);
}

/* ---- natives: voice talk (Java names the ints channel and rate; the app passes session and channel) ---- */

NATIVE(jint, OpenAPI_1StartInputVoiceSrv)(JNIEnv *env, jclass cls, jint session, jint channel, jobject out) {
    if (out == NULL) return done(E_INVALID_PARAM);
    pthread_mutex_lock(&lock);
    int known = find_session(session) != NULL;
    stream_t *s = known ? add_stream(K_VOICE, session, 0, channel, 0) : NULL;
    jlong h = s ? s->handle : 0;
    pthread_mutex_unlock(&lock);
    if (s == NULL) return done(known ? E_NO_MEMORY : E_UNKNOWN_HANDLE);
    set_long(env, out, "value", h);
    return 0;
}

/* Counts the bytes received on the handle. */
NATIVE(jint, OpenAPI_1InputVoiceData)(JNIEnv *env, jclass cls, jlong h, jbyteArray data, jint len) {
    jsize size = data ? (*env)->GetArrayLength(env, data) : -1;
    pthread_mutex_lock(&lock);
    stream_t *s = find_stream(h);
    int rc = s == NULL ? E_UNKNOWN_HANDLE : (len < 0 || len > size) ? E_INVALID_PARAM : 0;
    if (rc == 0) s->voice_bytes += len;
    pthread_mutex_unlock(&lock);
    return done(rc);
}

NATIVE(jint, OpenAPI_1StopInputVoiceSrv)(JNIEnv *env, jclass cls, jlong h) { return stop_stream(h); }

/* ---- natives: rendering (succeeds, draws nothing) ---- */

NATIVE(jint, initialize)(JNIEnv *env, jclass cls, jint win) { return 0; }
NATIVE(jint, initializeRenderer)(JNIEnv *env, jclass cls, jint win) { return 0; }
NATIVE(jint, setRendererViewport)(JNIEnv *env, jclass cls, jint width, jint height) { return 0; }
NATIVE(jint, rendererRender)(JNIEnv *env, jclass cls, jint win) { return 0; }
