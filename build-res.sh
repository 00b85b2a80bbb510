#!/bin/sh
# Run by Maven (generate-sources) after maven-dependency-plugin copied every AAR (all scopes) to target/aars/.
set -e
T=$PWD/target
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
APP=$(pkg src/main/AndroidManifest.xml)
rm -rf $T/aar $T/classes $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/native $T/generated-sources/r $T/test-classes/com/android/tools
RES=""; PKGS=""
for a in $T/aars/*.aar; do
  d=$T/aar/$(basename $a .aar); unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes   # AAR classes -> compile + test class path
  if [ -d $d/res ]; then RES="$RES -S $d/res"                        # aapt1 knows <item type="id">, not <id>
    find $d/res -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +; fi
  [ -s $d/R.txt ] && PKGS="$PKGS:$(pkg $d/AndroidManifest.xml)"       # this library needs an R class
  # the children of the library's <application> (providers...) go into the merged manifest
  awk -v RS='<' '/^application/{a=($0 !~ /\/>[[:space:]]*$/);next} /^\/application/{a=0} a{printf "<%s",$0}' $d/AndroidManifest.xml
done > $T/lib-components.xml
awk -v f=$T/lib-components.xml -v app=$APP '/<\/application>/{while((getline l<f)>0){gsub(/\$\{applicationId\}/,app,l);print l}} 1' \
  src/main/AndroidManifest.xml > $T/AndroidManifest.xml
aapt package -f -m --auto-add-overlay -M $T/AndroidManifest.xml -S src/main/res $RES \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_ -J $T/generated-sources/r --extra-packages ${PKGS#:}
rm $T/generated-sources/r/$(echo $APP | tr . /)/R.java   # the hand-written R.java stays the source of truth
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  $T/AndroidManifest.xml $T/resources.ap_ $APP > $T/test-classes/com/android/tools/test_config.properties
# the native two-party client stand-in, built once for each proxy class that declares its JNI functions
for p in ECDSAProxy:client_lib EDDSAProxy:gotham_client_EDDSA; do
  gcc -shared -fPIC -O2 -I$JAVA_HOME/include -I$JAVA_HOME/include/linux -DPROXY=${p%%:*} \
    -o $T/native/lib${p#*:}.so stubs/native-client/client.c -lcrypto
done
