/*
 * Stand-in for the native two-party key client (libclient_lib.so for ECDSAProxy and
 * libgotham_client_EDDSA.so for EDDSAProxy; not served). One source, built once for each proxy
 * class (-DPROXY) so that the JNI names match. It plays both parties itself on secp256k1 with
 * OpenSSL, reaching no server: x1 and x2 are the parties' secrets, q = x1*x2*G the shared public
 * key, c_key holds x1 (no Paillier encryption), and a child key at index i multiplies q, p2 and x2
 * by t = SHA-256(chain_code|q|i) mod n. Every failure returns "Error from Rust in <function>: ...".
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <openssl/bn.h>
#include <openssl/ec.h>
#include <openssl/evp.h>
#include <openssl/obj_mac.h>
#include <openssl/pem.h>
#include <openssl/rand.h>
#include <openssl/rsa.h>
#include <openssl/sha.h>

#define JNI_NAME2(proxy, f) Java_com_weldador_components_kms_gotham_##proxy##_##f
#define JNI_NAME(proxy, f) JNI_NAME2(proxy, f)
#define JNI_FN(f) JNICALL JNI_NAME(PROXY, f)

typedef struct {
  EC_POINT *q, *p1, *p2;
  BIGNUM *x;  /* x1 for a MasterKey1, x2 for a MasterKey2 */
  char n[1100], c_key[70], chain[70];
} share_t;

static EC_GROUP *curve;
static BIGNUM *order;
static BN_CTX *bn;
static char out[4096];

static void setup(void) {
  if (curve) return;
  curve = EC_GROUP_new_by_curve_name(NID_secp256k1);
  order = BN_new();
  bn = BN_CTX_new();
  EC_GROUP_get_order(curve, order, bn);
}

static const char *fail(const char *function, const char *reason) {
  snprintf(out, sizeof out, "Error from Rust in %s: %s", function, reason);
  return out;
}

static void bytes_hex(const unsigned char *b, int n, char *dst) {
  for (int i = 0; i < n; i++) sprintf(dst + 2 * i, "%02x", b[i]);
}

static void hex64(const BIGNUM *v, char *dst) {
  unsigned char b[32];
  BN_bn2binpad(v, b, 32);
  bytes_hex(b, 32, dst);
}

static void random_hex(int bytes, char *dst) {
  unsigned char b[256];
  RAND_bytes(b, bytes);
  bytes_hex(b, bytes, dst);
}

static BIGNUM *random_scalar(void) {
  BIGNUM *v = BN_new();
  do BN_rand_range(v, order); while (BN_is_zero(v));
  return v;
}

/* A hex scalar in [1, n-1], or NULL. */
static BIGNUM *scalar(const char *hex) {
  BIGNUM *v = NULL;
  int digits = BN_hex2bn(&v, hex);
  if (!digits || digits != (int)strlen(hex) || BN_is_zero(v) || BN_cmp(v, order) >= 0) {
    BN_free(v);
    return NULL;
  }
  return v;
}

static EC_POINT *times_g(const BIGNUM *k) {
  EC_POINT *p = EC_POINT_new(curve);
  EC_POINT_mul(curve, p, k, NULL, NULL, bn);
  return p;
}

/* Follows the keys in order, each searched after the previous one; copies the string value. */
static int json_get(const char *json, const char **path, char *dst, size_t cap) {
  const char *p = json;
  char quoted[64];
  for (; *path; path++) {
    snprintf(quoted, sizeof quoted, "\"%s\"", *path);
    if (!(p = strstr(p, quoted))) return 0;
    p += strlen(quoted);
    while (*p == ' ' || *p == ':') p++;
  }
  if (*p++ != '"') return 0;
  const char *end = strchr(p, '"');
  if (!end || (size_t)(end - p) >= cap) return 0;
  memcpy(dst, p, end - p);
  dst[end - p] = 0;
  return 1;
}

static EC_POINT *json_point(const char *json, const char *name) {
  char x[70], y[70];
  const char *px[] = {"public", name, "x", NULL}, *py[] = {"public", name, "y", NULL};
  BIGNUM *bx = NULL, *by = NULL;
  EC_POINT *p = NULL;
  if (json_get(json, px, x, sizeof x) && json_get(json, py, y, sizeof y) && BN_hex2bn(&bx, x) && BN_hex2bn(&by, y)) {
    p = EC_POINT_new(curve);
    if (!EC_POINT_set_affine_coordinates(curve, p, bx, by, bn)) {
      EC_POINT_free(p);
      p = NULL;
    }
  }
  BN_free(bx);
  BN_free(by);
  return p;
}

static void share_free(share_t *s) {
  EC_POINT_free(s->q);
  EC_POINT_free(s->p1);
  EC_POINT_free(s->p2);
  BN_free(s->x);
}

/* Reads a MasterKey1 (party 1) or MasterKey2 (party 2) JSON. */
static int share_read(const char *json, int party, share_t *s) {
  char x[70];
  const char *pn[] = {"public", "paillier_pub", "n", NULL}, *pc[] = {"public", "c_key", NULL};
  const char *pch[] = {"chain_code", NULL}, *px[] = {"private", party == 1 ? "x1" : "x2", NULL};
  memset(s, 0, sizeof *s);
  s->q = json_point(json, "q");
  s->p1 = json_point(json, "p1");
  s->p2 = json_point(json, "p2");
  if (s->q && s->p1 && s->p2 && json_get(json, pn, s->n, sizeof s->n) && json_get(json, pc, s->c_key, sizeof s->c_key)
      && json_get(json, pch, s->chain, sizeof s->chain) && json_get(json, px, x, sizeof x) && (s->x = scalar(x)))
    return 1;
  share_free(s);
  return 0;
}

static void point_json(const EC_POINT *p, char *dst) {
  BIGNUM *x = BN_new(), *y = BN_new();
  char hx[65], hy[65];
  EC_POINT_get_affine_coordinates(curve, p, x, y, bn);
  hex64(x, hx);
  hex64(y, hy);
  sprintf(dst, "{\"x\":\"%s\",\"y\":\"%s\"}", hx, hy);
  BN_free(x);
  BN_free(y);
}

static const char *share_write(const share_t *s, int party) {
  char q[160], p1[160], p2[160], x[65];
  point_json(s->q, q);
  point_json(s->p1, p1);
  point_json(s->p2, p2);
  hex64(s->x, x);
  snprintf(out, sizeof out,
           "{\"public\":{\"q\":%s,\"p1\":%s,\"p2\":%s,\"paillier_pub\":{\"n\":\"%s\"},\"c_key\":\"%s\"},"
           "\"private\":{\"x%d\":\"%s\"},\"chain_code\":\"%s\"}",
           q, p1, p2, s->n, s->c_key, party, x, s->chain);
  return out;
}

/* Moves the share to its child at each index of the path. */
static int derive(share_t *s, int party, const jint *path, jsize length) {
  for (jsize i = 0; i < length; i++) {
    BIGNUM *qx = BN_new(), *qy = BN_new(), *t = BN_new();
    char hx[65], hy[65], text[256];
    unsigned char digest[32];
    EC_POINT_get_affine_coordinates(curve, s->q, qx, qy, bn);
    hex64(qx, hx);
    hex64(qy, hy);
    snprintf(text, sizeof text, "%s|%s|%s|%d", s->chain, hx, hy, (int)path[i]);
    SHA256((unsigned char *)text, strlen(text), digest);
    BN_bin2bn(digest, 32, t);
    BN_mod(t, t, order, bn);
    int ok = !BN_is_zero(t);
    if (ok) {
      EC_POINT_mul(curve, s->q, NULL, s->q, t, bn);
      EC_POINT_mul(curve, s->p2, NULL, s->p2, t, bn);
      if (party == 2) BN_mod_mul(s->x, s->x, t, order, bn);
      snprintf(text, sizeof text, "%s|%d", s->chain, (int)path[i]);
      SHA256((unsigned char *)text, strlen(text), digest);
      bytes_hex(digest, 32, s->chain);
    }
    BN_free(qx);
    BN_free(qy);
    BN_free(t);
    if (!ok) return 0;
  }
  return 1;
}

static const char *new_master_key(const char *endpoint, const char *jwt) {
  const char *fn = "getClientMasterKey";
  if (strncmp(endpoint, "http://", 7) && strncmp(endpoint, "https://", 8)) return fail(fn, "the endpoint is not an http(s) URL");
  if (!*jwt) return fail(fn, "the JWT is empty");
  share_t s;
  memset(&s, 0, sizeof s);
  BIGNUM *x1 = random_scalar(), *x = BN_new();
  s.x = random_scalar();
  BN_mod_mul(x, x1, s.x, order, bn);
  s.p1 = times_g(x1);
  s.p2 = times_g(s.x);
  s.q = times_g(x);
  hex64(x1, s.c_key);
  random_hex(256, s.n);
  random_hex(32, s.chain);
  share_write(&s, 2);
  share_free(&s);
  BN_free(x1);
  BN_free(x);
  return out;
}

static const char *child_share(const char *fn, const char *json, int party, const jint *path, jsize length) {
  share_t s;
  if (!share_read(json, party, &s)) return fail(fn, "the share is not a valid master key JSON");
  const char *result = derive(&s, party, path, length) ? share_write(&s, party) : fail(fn, "the child key is invalid");
  share_free(&s);
  return result;
}

/* ECDSA over the 32-byte digest with the child key x1*x2; low s, recid = R.y parity (+2 if R.x >= n). */
static const char *sign(const char *message_hex, const char *json, const jint *path, jsize length) {
  const char *fn = "signMessagePosArray";
  char hex[65];
  size_t len = strlen(message_hex);
  if (len >= 2 && message_hex[0] == '"' && message_hex[len - 1] == '"') message_hex++, len -= 2;
  if (len != 64) return fail(fn, "the message is not a 32-byte hex digest");
  memcpy(hex, message_hex, 64);
  hex[64] = 0;
  BIGNUM *e = NULL;
  if (BN_hex2bn(&e, hex) != 64) {
    BN_free(e);
    return fail(fn, "the message is not a 32-byte hex digest");
  }
  share_t s;
  if (!share_read(json, 2, &s)) {
    BN_free(e);
    return fail(fn, "the share is not a valid master key JSON");
  }
  BIGNUM *x1 = scalar(s.c_key);
  if (!x1 || !derive(&s, 2, path, length)) {
    BN_free(e);
    BN_free(x1);
    share_free(&s);
    return fail(fn, "the share's key cannot be derived");
  }
  BIGNUM *x = BN_new(), *r = BN_new(), *rx = BN_new(), *ry = BN_new(), *sv = BN_new(), *half = BN_new(), *k;
  int recid;
  BN_mod_mul(x, x1, s.x, order, bn);
  BN_rshift1(half, order);
  do {
    k = random_scalar();
    EC_POINT *R = times_g(k);
    EC_POINT_get_affine_coordinates(curve, R, rx, ry, bn);
    EC_POINT_free(R);
    BN_nnmod(r, rx, order, bn);
    recid = BN_is_odd(ry) | (BN_cmp(rx, order) >= 0 ? 2 : 0);
    BN_mod_mul(sv, r, x, order, bn);
    BN_mod_add(sv, sv, e, order, bn);
    BN_mod_inverse(k, k, order, bn);
    BN_mod_mul(sv, sv, k, order, bn);
    BN_free(k);
  } while (BN_is_zero(r) || BN_is_zero(sv));
  if (BN_cmp(sv, half) > 0) {
    BN_sub(sv, order, sv);
    recid ^= 1;
  }
  char hr[65], hs[65];
  hex64(r, hr);
  hex64(sv, hs);
  snprintf(out, sizeof out, "{\"r\":\"%s\",\"s\":\"%s\",\"recid\":%d}", hr, hs, recid);
  BN_free(e), BN_free(x1), BN_free(x), BN_free(r), BN_free(rx), BN_free(ry), BN_free(sv), BN_free(half);
  share_free(&s);
  return out;
}

/* Opens the Base64 RSA-OAEP(SHA-256) ciphertext of x1's hex and checks x1 against the share's p1. */
static const char *decrypt_server_share(const char *json, const char *encrypted, const char *pem) {
  const char *fn = "decryptPartyOneMasterKey";
  share_t s;
  if (!share_read(json, 2, &s)) return fail(fn, "the client share is not a valid master key JSON");
  unsigned char cipher[1026], plain[1024]; /* up to an 8192-bit key: 1368 Base64 characters decode to 1026 bytes */
  size_t plain_len = sizeof plain;
  int b64_len = strlen(encrypted), cipher_len = -1;
  if (b64_len <= 1368) cipher_len = EVP_DecodeBlock(cipher, (const unsigned char *)encrypted, b64_len);
  if (cipher_len > 0) cipher_len -= (b64_len > 0 && encrypted[b64_len - 1] == '=') + (b64_len > 1 && encrypted[b64_len - 2] == '=');
  BIO *bio = BIO_new_mem_buf(pem, -1);
  EVP_PKEY *key = PEM_read_bio_PrivateKey(bio, NULL, NULL, NULL);
  BIO_free(bio);
  EVP_PKEY_CTX *ctx = key ? EVP_PKEY_CTX_new(key, NULL) : NULL;
  int ok = ctx && cipher_len > 0 && EVP_PKEY_decrypt_init(ctx) > 0 && EVP_PKEY_CTX_set_rsa_padding(ctx, RSA_PKCS1_OAEP_PADDING) > 0
           && EVP_PKEY_CTX_set_rsa_oaep_md(ctx, EVP_sha256()) > 0 && EVP_PKEY_CTX_set_rsa_mgf1_md(ctx, EVP_sha256()) > 0
           && EVP_PKEY_decrypt(ctx, plain, &plain_len, cipher, cipher_len) > 0 && plain_len < 70;
  EVP_PKEY_CTX_free(ctx);
  EVP_PKEY_free(key);
  const char *result;
  if (!ok) {
    result = fail(fn, "the server share cannot be decrypted with this key");
  } else {
    plain[plain_len] = 0;
    BIGNUM *x1 = scalar((char *)plain);
    EC_POINT *p1 = x1 ? times_g(x1) : NULL;
    if (!p1 || EC_POINT_cmp(curve, p1, s.p1, bn)) {
      result = fail(fn, "the server share does not match the client share");
    } else {
      BN_free(s.x);
      s.x = BN_dup(x1);
      result = share_write(&s, 1);
    }
    BN_free(x1);
    EC_POINT_free(p1);
  }
  share_free(&s);
  return result;
}

static const char *single_private_key(const char *x1_hex, const char *x2_hex) {
  BIGNUM *x1 = scalar(x1_hex), *x2 = scalar(x2_hex);
  const char *result = out;
  if (!x1 || !x2) {
    result = fail("constructSinglePrivateKey", "x1 and x2 must be scalars in hex");
  } else {
    BN_mod_mul(x1, x1, x2, order, bn);
    hex64(x1, out);
  }
  BN_free(x1);
  BN_free(x2);
  return result;
}

/* JNI: one lock around the shared state, strings in and out. */
#define ARG(name) const char *name = (*env)->GetStringUTFChars(env, j_##name, NULL)
#define DONE(name) (*env)->ReleaseStringUTFChars(env, j_##name, name)
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static jstring reply(JNIEnv *env, const char *text) {
  jstring s = (*env)->NewStringUTF(env, text);
  pthread_mutex_unlock(&lock);
  return s;
}

static void enter(void) {
  pthread_mutex_lock(&lock);
  setup();
}

JNIEXPORT jstring JNI_FN(getClientMasterKey)(JNIEnv *env, jclass c, jstring j_endpoint, jstring j_jwt) {
  enter();
  ARG(endpoint);
  ARG(jwt);
  new_master_key(endpoint, jwt);
  DONE(endpoint);
  DONE(jwt);
  return reply(env, out);
}

static jstring child(JNIEnv *env, const char *fn, jstring j_share, jintArray j_path, int party) {
  enter();
  ARG(share);
  jsize length = (*env)->GetArrayLength(env, j_path);
  jint *path = (*env)->GetIntArrayElements(env, j_path, NULL);
  child_share(fn, share, party, path, length);
  (*env)->ReleaseIntArrayElements(env, j_path, path, JNI_ABORT);
  DONE(share);
  return reply(env, out);
}

JNIEXPORT jstring JNI_FN(getChildMk2PosArray)(JNIEnv *env, jclass c, jstring share, jintArray path) {
  return child(env, "getChildMk2PosArray", share, path, 2);
}

JNIEXPORT jstring JNI_FN(getChildMk1PosArray)(JNIEnv *env, jclass c, jstring share, jintArray path) {
  return child(env, "getChildMk1PosArray", share, path, 1);
}

JNIEXPORT jstring JNI_FN(signMessagePosArray)(JNIEnv *env, jclass c, jstring j_endpoint, jstring j_jwt, jstring j_message,
                                              jstring j_share, jintArray j_path, jstring j_id) {
  enter();
  ARG(message);
  ARG(share);
  jsize length = (*env)->GetArrayLength(env, j_path);
  jint *path = (*env)->GetIntArrayElements(env, j_path, NULL);
  sign(message, share, path, length);
  (*env)->ReleaseIntArrayElements(env, j_path, path, JNI_ABORT);
  DONE(message);
  DONE(share);
  return reply(env, out);
}

JNIEXPORT jstring JNI_FN(decryptPartyOneMasterKey)(JNIEnv *env, jclass c, jstring j_share, jstring j_encrypted, jstring j_key) {
  enter();
  ARG(share);
  ARG(encrypted);
  ARG(key);
  decrypt_server_share(share, encrypted, key);
  DONE(share);
  DONE(encrypted);
  DONE(key);
  return reply(env, out);
}

JNIEXPORT jstring JNI_FN(constructSinglePrivateKey)(JNIEnv *env, jclass c, jstring j_x1, jstring j_x2) {
  enter();
  ARG(x1);
  ARG(x2);
  single_private_key(x1, x2);
  DONE(x1);
  DONE(x2);
  return reply(env, out);
}
