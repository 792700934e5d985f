/* Stand-in for the native pdvp2prtpclient library (outside code that no registry serves).
 * Built with gcc during the Maven build into <buildDir>/native; found through java.library.path.
 * It keeps the client's state in statics: the session set up by nativeInit, which tunnels are on,
 * the protocol version, and the device's PDV410X status. Commands (nativePdv4100Cmd) go to the
 * device over the web tunnel's local end, 127.0.0.1:8001, as an HTTP POST to /pdv4100cmd; the
 * device's reply carries its status word, which nativeGetPDV410XStatus then reports. Once the SIP
 * command tunnel is added, 127.0.0.1:55440 (the RTP client's RTSP relay, which the door station card
 * and non-TCP cameras play) carries each connection to the device as the tunnel's TCP RTSP mapping
 * does: here it is handed on to that mapping's local end, 127.0.0.1:55441. */
#include <jni.h>
#include <string.h>
#include <stdlib.h>
#include <stdio.h>
#include <unistd.h>
#include <pthread.h>
#include <poll.h>
#include <arpa/inet.h>
#include <sys/socket.h>
#include <sys/time.h>

#define WEB_TUNNEL_PORT 8001
#define CMD_PROXY_PORT 19032
#define RTSP_RELAY_PORT 55440
#define TCP_RTSP_PORT 55441

static char service_dn[64], phone_id[128];
static int service_id, auth_mode;
static int inited, alive;
static int tutkcmd_on, sipcmd_on, sipav_on, sipcmd_tm;
static int proto_major = -1, proto_sid = -1;
static int pdv_status, sip_status;
static long iotc_bytes, iotc_packets, syslog_count;
static int relay_fd = -1;

static void copy_jstring(JNIEnv *env, jstring s, char *dst, size_t len)
{
    const char *c;
    dst[0] = 0;
    if (s == NULL)
        return;
    c = (*env)->GetStringUTFChars(env, s, NULL);
    if (c == NULL)
        return;
    strncpy(dst, c, len - 1);
    dst[len - 1] = 0;
    (*env)->ReleaseStringUTFChars(env, s, c);
}

static void reset(void)
{
    inited = alive = 0;
    tutkcmd_on = sipcmd_on = sipav_on = sipcmd_tm = 0;
    proto_major = proto_sid = -1;
    pdv_status = sip_status = 0;
}

static int loopback_socket(int port, int listening)
{
    struct sockaddr_in a;
    int one = 1, fd = socket(AF_INET, SOCK_STREAM, 0);
    if (fd < 0)
        return -1;
    memset(&a, 0, sizeof a);
    a.sin_family = AF_INET;
    a.sin_port = htons(port);
    a.sin_addr.s_addr = htonl(INADDR_LOOPBACK);
    setsockopt(fd, SOL_SOCKET, SO_REUSEADDR, &one, sizeof one);
    if (listening ? bind(fd, (struct sockaddr *)&a, sizeof a) != 0 || listen(fd, 4) != 0
                  : connect(fd, (struct sockaddr *)&a, sizeof a) != 0) {
        close(fd);
        return -1;
    }
    return fd;
}

/* One relayed connection: the TCP RTSP mapping may still be opening, so it is tried for 5 s. */
static void *relay_connection(void *arg)
{
    int fds[2] = {(int)(long)arg, -1}, i, n;
    struct pollfd p[2];
    char buf[8192];
    for (i = 0; i < 25 && (fds[1] = loopback_socket(TCP_RTSP_PORT, 0)) < 0; i++)
        usleep(200000);
    for (i = 0; i < 2; i++) {
        p[i].fd = fds[i];
        p[i].events = POLLIN;
    }
    while (fds[1] >= 0 && poll(p, 2, -1) > 0) {
        for (i = 0; i < 2; i++)
            if (p[i].revents && ((n = read(fds[i], buf, sizeof buf)) <= 0 || write(fds[1 - i], buf, n) != n))
                goto done;
    }
done:
    close(fds[0]);
    if (fds[1] >= 0)
        close(fds[1]);
    return NULL;
}

static void *relay_accept(void *arg)
{
    pthread_t t;
    int c;
    while ((c = accept(relay_fd, NULL, NULL)) >= 0) {
        if (pthread_create(&t, NULL, relay_connection, (void *)(long)c) == 0)
            pthread_detach(t);
        else
            close(c);
    }
    return NULL;
}

JNIEXPORT void JNICALL Java_tw_drasazo_libpdvp2prtpclient_pdvp2prtpclient_nativeInit(JNIEnv *env, jobject o,
        jstring servicedn, jint serviceid, jstring phoneid, jint authmode)
{
    reset();
    copy_jstring(env, servicedn, service_dn, sizeof service_dn);
    copy_jstring(env, phoneid, phone_id, sizeof phone_id);
    service_id = serviceid;
    auth_mode = authmode;
    inited = alive = 1;
}

JNIEXPORT void JNICALL Java_tw_drasazo_libpdvp2prtpclient_pdvp2prtpclient_setphoneid(JNIEnv *env, jobject o, jstring id)
{
    copy_jstring(env, id, phone_id, sizeof phone_id);
}

JNIEXPORT jint JNICALL Java_tw_drasazo_libpdvp2prtpclient_pdvp2prtpclient_nativeCheckAlive(JNIEnv *env, jobject o)
{
    return inited && alive ? 1 : 0;
}

JNIEXPORT void JNICALL Java_tw_drasazo_libpdvp2prtpclient_pdvp2prtpclient_nativeStop(JNIEnv *env, jobject o)
{
    reset();
}

JNIEXPORT void JNICALL Java_tw_drasazo_libpdvp2prtpclient_pdvp2prtpclient_nativeaddtutkcmd(JNIEnv *env, jobject o)
{
    tutkcmd_on = 1;
}

JNIEXPORT void JNICALL Java_tw_drasazo_libpdvp2prtpclient_pdvp2prtpclient_nativedeltutkcmd(JNIEnv *env, jobject o)
{
    tutkcmd_on = 0;
}

JNIEXPORT void JNICALL Java_tw_drasazo_libpdvp2prtpclient_pdvp2prtpclient_nativeaddsipcmd(JNIEnv *env, jobject o)
{
    pthread_t t;
    sipcmd_on = 1;
    if (relay_fd < 0 && (relay_fd = loopback_socket(RTSP_RELAY_PORT, 1)) >= 0 && pthread_create(&t, NULL, relay_accept, NULL) == 0)
        pthread_detach(t);
}

JNIEXPORT void JNICALL Java_tw_drasazo_libpdvp2prtpclient_pdvp2prtpclient_nativedelsipcmd(JNIEnv *env, jobject o)
{
    sipcmd_on = 0;
    sip_status = 0;
}

JNIEXPORT void JNICALL Java_tw_drasazo_libpdvp2prtpclient_pdvp2prtpclient_nativeaddsipav(JNIEnv *env, jobject o)
{
    sipav_on = 1;
}

JNIEXPORT void JNICALL Java_tw_drasazo_libpdvp2prtpclient_pdvp2prtpclient_nativedelsipav(JNIEnv *env, jobject o)
{
    sipav_on = 0;
}

JNIEXPORT void JNICALL Java_tw_drasazo_libpdvp2prtpclient_pdvp2prtpclient_nativesendtutkdisconnect(JNIEnv *env, jobject o)
{
    alive = 0;
}

/* The Java side's UDP control port (pdvp2pclient.UDPCmdPort) ends on this datagram. */
JNIEXPORT void JNICALL Java_tw_drasazo_libpdvp2prtpclient_pdvp2prtpclient_nativestopUDPCmdPortp(JNIEnv *env, jobject o)
{
    struct sockaddr_in a;
    const char *msg = "stopUDPCmdPort";
    int fd = socket(AF_INET, SOCK_DGRAM, 0);
    if (fd < 0)
        return;
    memset(&a, 0, sizeof a);
    a.sin_family = AF_INET;
    a.sin_port = htons(CMD_PROXY_PORT);
    a.sin_addr.s_addr = htonl(INADDR_LOOPBACK);
    sendto(fd, msg, strlen(msg), 0, (struct sockaddr *)&a, sizeof a);
    close(fd);
}

/* Sends the command to the device through the web tunnel; keeps the status word it answers. */
JNIEXPORT void JNICALL Java_tw_drasazo_libpdvp2prtpclient_pdvp2prtpclient_nativePdv4100Cmd(JNIEnv *env, jobject o, jstring json)
{
    char body[2048], req[2400], resp[4096];
    struct sockaddr_in a;
    struct timeval tv = {4, 0};
    int fd, n, got = 0;
    char *p;

    if (!inited || !alive)
        return;
    copy_jstring(env, json, body, sizeof body);
    fd = socket(AF_INET, SOCK_STREAM, 0);
    if (fd < 0)
        return;
    setsockopt(fd, SOL_SOCKET, SO_RCVTIMEO, &tv, sizeof tv);
    memset(&a, 0, sizeof a);
    a.sin_family = AF_INET;
    a.sin_port = htons(WEB_TUNNEL_PORT);
    a.sin_addr.s_addr = htonl(INADDR_LOOPBACK);
    if (connect(fd, (struct sockaddr *)&a, sizeof a) != 0) {
        close(fd);
        return;
    }
    n = snprintf(req, sizeof req, "POST /pdv4100cmd HTTP/1.0\r\nHost: 127.0.0.1\r\nContent-Type: application/json\r\n"
                 "Content-Length: %d\r\nX-Phone-ID: %s\r\n\r\n%s", (int)strlen(body), phone_id, body);
    if (write(fd, req, n) == n) {
        while (got < (int)sizeof resp - 1 && (n = read(fd, resp + got, sizeof resp - 1 - got)) > 0)
            got += n;
    }
    close(fd);
    resp[got] = 0;
    p = strstr(resp, "\"status\":");
    if (p != NULL)
        pdv_status = atoi(p + 9);
}

JNIEXPORT jint JNICALL Java_tw_drasazo_libpdvp2prtpclient_pdvp2prtpclient_nativeGetSipStatus(JNIEnv *env, jobject o)
{
    return sip_status;
}

JNIEXPORT jint JNICALL Java_tw_drasazo_libpdvp2prtpclient_pdvp2prtpclient_nativeGetPDV410XStatus(JNIEnv *env, jobject o)
{
    return pdv_status;
}

JNIEXPORT jint JNICALL Java_tw_drasazo_libpdvp2prtpclient_pdvp2prtpclient_nativeSetsipcmdtm(JNIEnv *env, jobject o, jint seconds)
{
    int old = sipcmd_tm;
    sipcmd_tm = seconds;
    return old;
}

/* Device packets on the watchdog channel: "INVITE <slot>" / "BYE <slot>" mark a SIP invite on a slot
 * (1-based), "STATUS <n>" gives the PDV410X status word; others are only counted. */
JNIEXPORT jint JNICALL Java_tw_drasazo_libpdvp2prtpclient_pdvp2prtpclient_nativeParserIotcData(JNIEnv *env, jobject o, jbyteArray data, jint len)
{
    char pkt[256];
    int n = len < (int)sizeof pkt - 1 ? len : (int)sizeof pkt - 1;
    if (data == NULL || n <= 0)
        return -1;
    (*env)->GetByteArrayRegion(env, data, 0, n, (jbyte *)pkt);
    pkt[n] = 0;
    iotc_packets++;
    iotc_bytes += len;
    if (strncmp(pkt, "INVITE ", 7) == 0 && atoi(pkt + 7) > 0)
        sip_status |= 1 << (atoi(pkt + 7) - 1);
    else if (strncmp(pkt, "BYE ", 4) == 0 && atoi(pkt + 4) > 0)
        sip_status &= ~(1 << (atoi(pkt + 4) - 1));
    else if (strncmp(pkt, "STATUS ", 7) == 0)
        pdv_status = atoi(pkt + 7);
    return n;
}

JNIEXPORT jint JNICALL Java_tw_drasazo_libpdvp2prtpclient_pdvp2prtpclient_nativeSendSyslog(JNIEnv *env, jobject o, jstring s)
{
    if (s == NULL)
        return -1;
    syslog_count++;
    return 0;
}

JNIEXPORT void JNICALL Java_tw_drasazo_libpdvp2prtpclient_pdvp2prtpclient_nativesetprotocolver(JNIEnv *env, jobject o, jint major, jint minor)
{
    proto_major = major;
    proto_sid = minor;
}
