/* Stand-in for the native pdvp2prtpclient library (outside code that no registry serves).
 * Built with gcc during the Maven build into target/native; found through java.library.path. */
#include <jni.h>
