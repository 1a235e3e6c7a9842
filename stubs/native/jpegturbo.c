/*
 * Stand-in for libjpegturbo.so, the libjpeg-turbo build that com.cytanix.common.libjpeg.JpegUtil loads before
 * libjpegjni.so, which is not available. JpegUtil calls nothing in it; it only has to load.
 */
#include <jni.h>
