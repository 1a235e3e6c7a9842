/*
 * Stand-in for libanyfishengine.so, the app's native engine (com.cytanix.anyfishapp.CytanixJni),
 * which talks to the app's server and is not available. It has no server and computes nothing on
 * the server's behalf:
 *  - engineCmd queues the command and answers it on the engine's own worker thread (never on the
 *    caller's stack) through the callback object's engineCallBack(int type, int result,
 *    long accountCode, int length, byte[] buffer, int size) -- the reply method LogicCallback
 *    declares -- with result 0 (but see payments below) and an empty map, so start, process and
 *    finish run and loading windows close. A null callback is allowed and gets no reply.
 *  - It takes no payment: the wallet commands that move money (module 51: recharge +8, to bank +9,
 *    transfer +10, consume +11) are answered with result 1, a refusal, and an empty map. Only a
 *    test lets one through: standin.EngineStandIn.payNext() (on the test class path alone) has the
 *    next of them answered with result 0.
 *  - Pushes go to the Transmiter's engineCallBack on the same thread. The only push is the
 *    engine's own network status (module 107, tag 1281 = 0: no server link), sent after
 *    engineInit, engineSetNetType and engineEnterForeground.
 *  - engineSetRootDir/engineGetPath give real folders (created on demand); address, log and
 *    background calls are accepted and do nothing; enginePiping returns a copy of the slice.
 * Maps use the CytanixMap (TagMap) encoding: per entry [tag i16][kind u8][length u32][value],
 * big-endian; kind 2 is a long (8 bytes).
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <errno.h>
#include <sys/stat.h>
#include <sys/types.h>

typedef struct Job {
    jobject target;     /* global ref: callback object, or the Transmiter for a push */
    int push;
    jint type;
    jint result;
    jlong account;
    struct Job *next;
} Job;

static JavaVM *g_vm;
static pthread_mutex_t g_lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t g_cond = PTHREAD_COND_INITIALIZER;
static Job *g_head, *g_tail;
static int g_running, g_stop;
static pthread_t g_thread;
static jobject g_transmiter;
static char g_root[4096] = "";
static int g_pay_next;  /* set by a test's EngineStandIn.payNext(): the next payment is answered 0 */

#define WALLET 3342336  /* module 51 (InsWallet) */
#define REFUSED 1

static void mkdirs(const char *path) {
    char buf[4096];
    size_t n = strlen(path);
    if (n == 0 || n >= sizeof buf) return;
    memcpy(buf, path, n + 1);
    for (size_t i = 1; i < n; i++) {
        if (buf[i] == '/') {
            buf[i] = 0;
            mkdir(buf, 0777);
            buf[i] = '/';
        }
    }
    mkdir(buf, 0777);
}

static void put_be(unsigned char *p, unsigned long long v, int bytes) {
    for (int i = bytes - 1; i >= 0; i--) { p[i] = (unsigned char) v; v >>= 8; }
}

/* One long entry of the map encoding: 15 bytes. */
static int put_long(unsigned char *p, int tag, long long value) {
    put_be(p, (unsigned short) (short) tag, 2);
    p[2] = 2;
    put_be(p + 3, 8, 4);
    put_be(p + 7, (unsigned long long) value, 8);
    return 15;
}

static void call_reply(JNIEnv *env, jobject target, jint type, jint result, jlong account,
                       const unsigned char *data, int len) {
    jclass cls = (*env)->GetObjectClass(env, target);
    jmethodID mid = (*env)->GetMethodID(env, cls, "engineCallBack", "(IIJI[BI)V");
    if (mid == NULL) {
        (*env)->ExceptionClear(env);
    } else {
        jbyteArray buffer = (*env)->NewByteArray(env, len);
        if (len > 0) (*env)->SetByteArrayRegion(env, buffer, 0, len, (const jbyte *) data);
        (*env)->CallVoidMethod(env, target, mid, type, result, account, len, buffer, len);
        if ((*env)->ExceptionCheck(env)) {
            (*env)->ExceptionDescribe(env);
            (*env)->ExceptionClear(env);
        }
        (*env)->DeleteLocalRef(env, buffer);
    }
    (*env)->DeleteLocalRef(env, cls);
}

static void *worker(void *arg) {
    JNIEnv *env;
    (void) arg;
    if ((*g_vm)->AttachCurrentThreadAsDaemon(g_vm, (void **) &env, NULL) != JNI_OK) return NULL;
    for (;;) {
        pthread_mutex_lock(&g_lock);
        while (g_head == NULL && !g_stop) pthread_cond_wait(&g_cond, &g_lock);
        if (g_head == NULL && g_stop) {
            g_running = 0;
            pthread_mutex_unlock(&g_lock);
            break;
        }
        Job *job = g_head;
        g_head = job->next;
        if (g_head == NULL) g_tail = NULL;
        pthread_mutex_unlock(&g_lock);

        if (job->push) {
            unsigned char map[30];
            int len = put_long(map, 692, 107);
            len += put_long(map + len, 1281, 0);
            call_reply(env, job->target, 107, 0, job->account, map, len);
        } else {
            call_reply(env, job->target, job->type, job->result, job->account, NULL, 0);
        }
        (*env)->DeleteGlobalRef(env, job->target);
        free(job);
    }
    (*g_vm)->DetachCurrentThread(g_vm);
    return NULL;
}

static void enqueue(JNIEnv *env, jobject target, int push, jint type, jlong account) {
    Job *job = calloc(1, sizeof *job);
    job->target = (*env)->NewGlobalRef(env, target);
    job->push = push;
    job->type = type;
    job->account = account;
    pthread_mutex_lock(&g_lock);
    if (!push && type >= WALLET + 8 && type <= WALLET + 11) {  /* moves money: refused unless a test let it */
        job->result = g_pay_next ? 0 : REFUSED;
        g_pay_next = 0;
    }
    if (!g_running) {
        g_stop = 0;
        g_running = 1;
        pthread_create(&g_thread, NULL, worker, NULL);
        pthread_detach(g_thread);
    }
    if (g_tail) g_tail->next = job; else g_head = job;
    g_tail = job;
    pthread_cond_signal(&g_cond);
    pthread_mutex_unlock(&g_lock);
}

static void push_net_status(JNIEnv *env) {
    if (g_transmiter != NULL) enqueue(env, g_transmiter, 1, 107, 0);
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) reserved;
    g_vm = vm;
    return JNI_VERSION_1_6;
}

JNIEXPORT void JNICALL Java_com_cytanix_anyfishapp_CytanixJni_engineCmd(JNIEnv *env, jobject thiz,
        jobject callBack, jint type, jlong accountCode, jlong accountToken, jint dealResult,
        jbyteArray buffer, jint length) {
    (void) thiz; (void) accountToken; (void) dealResult; (void) buffer; (void) length;
    if (callBack != NULL) enqueue(env, callBack, 0, type, accountCode);
}

/* standin.EngineStandIn.payNext(), a test's own call: lets the next payment through. */
JNIEXPORT void JNICALL Java_standin_EngineStandIn_payNext(JNIEnv *env, jclass cls) {
    (void) env; (void) cls;
    pthread_mutex_lock(&g_lock);
    g_pay_next = 1;
    pthread_mutex_unlock(&g_lock);
}

JNIEXPORT void JNICALL Java_com_cytanix_anyfishapp_CytanixJni_engineEnterForeground(JNIEnv *env, jobject thiz) {
    (void) thiz;
    push_net_status(env);
}

JNIEXPORT void JNICALL Java_com_cytanix_anyfishapp_CytanixJni_engineEnterBackground(JNIEnv *env, jobject thiz) {
    (void) env; (void) thiz;
}

JNIEXPORT void JNICALL Java_com_cytanix_anyfishapp_CytanixJni_engineInit(JNIEnv *env, jobject thiz,
        jint netType, jint buildId) {
    (void) netType; (void) buildId;
    pthread_mutex_lock(&g_lock);
    jobject old = g_transmiter;
    g_transmiter = (*env)->NewGlobalRef(env, thiz);
    pthread_mutex_unlock(&g_lock);
    if (old != NULL) (*env)->DeleteGlobalRef(env, old);
    push_net_status(env);
}

JNIEXPORT void JNICALL Java_com_cytanix_anyfishapp_CytanixJni_engineShut(JNIEnv *env, jobject thiz) {
    (void) env; (void) thiz;
    pthread_mutex_lock(&g_lock);
    g_stop = 1;
    pthread_cond_signal(&g_cond);
    pthread_mutex_unlock(&g_lock);
}

JNIEXPORT void JNICALL Java_com_cytanix_anyfishapp_CytanixJni_engineSetNetType(JNIEnv *env, jobject thiz, jint netType) {
    (void) thiz; (void) netType;
    push_net_status(env);
}

JNIEXPORT void JNICALL Java_com_cytanix_anyfishapp_CytanixJni_engineSetCenterAddr(JNIEnv *env, jobject thiz,
        jstring ip, jint port) {
    (void) env; (void) thiz; (void) ip; (void) port;
}

JNIEXPORT void JNICALL Java_com_cytanix_anyfishapp_CytanixJni_engineSetLocalAddr(JNIEnv *env, jobject thiz,
        jstring ip, jint port, jint netType, jint timeout) {
    (void) env; (void) thiz; (void) ip; (void) port; (void) netType; (void) timeout;
}

JNIEXPORT jbyteArray JNICALL Java_com_cytanix_anyfishapp_CytanixJni_enginePiping(JNIEnv *env, jobject thiz,
        jbyteArray buffer, jint dealResult, jint start, jint length) {
    (void) thiz; (void) dealResult;
    if (buffer == NULL || start < 0 || length < 0 || start + length > (*env)->GetArrayLength(env, buffer)) return NULL;
    jbyteArray out = (*env)->NewByteArray(env, length);
    jbyte *src = (*env)->GetByteArrayElements(env, buffer, NULL);
    (*env)->SetByteArrayRegion(env, out, 0, length, src + start);
    (*env)->ReleaseByteArrayElements(env, buffer, src, JNI_ABORT);
    return out;
}

JNIEXPORT void JNICALL Java_com_cytanix_anyfishapp_CytanixJni_engineSetRootDir(JNIEnv *env, jobject thiz, jstring path) {
    (void) thiz;
    if (path == NULL) return;
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    pthread_mutex_lock(&g_lock);
    strncpy(g_root, p, sizeof g_root - 1);
    pthread_mutex_unlock(&g_lock);
    mkdirs(p);
    (*env)->ReleaseStringUTFChars(env, path, p);
}

JNIEXPORT jstring JNICALL Java_com_cytanix_anyfishapp_CytanixJni_engineGetPath(JNIEnv *env, jobject thiz, jint type) {
    char path[4200];
    (void) thiz;
    pthread_mutex_lock(&g_lock);
    const char *root = g_root[0] ? g_root : "/tmp/anyfishengine";
    if (type == 0) {
        snprintf(path, sizeof path, "%s/media", root);
    } else {
        snprintf(path, sizeof path, "%s/path%d", root, (int) type);
    }
    pthread_mutex_unlock(&g_lock);
    mkdirs(path);
    return (*env)->NewStringUTF(env, path);
}

JNIEXPORT void JNICALL Java_com_cytanix_anyfishapp_CytanixJni_engineLog(JNIEnv *env, jobject thiz, jstring path) {
    (void) env; (void) thiz; (void) path;
}
