#!/usr/bin/env bash
# Unzips the AARs, puts their classes on the class path, runs Debian's aapt over the app's and
# the AARs' resources (one R per package), and makes R2 from R where the code imports it.
set -e
exec 9>/tmp/welvozo-aapt.lock; flock 9
cd target
for a in aar-files/*.aar; do n=$(basename "$a" .aar); [ -d "aars/$n" ] || { mkdir -p "aars/$n"; unzip -q -o "$a" -d "aars/$n"; }; done
mkdir -p classes generated-sources/r
for j in aars/*/classes.jar aars/*/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d classes -x 'META-INF/*'; done
res=""; for d in aars/*/res; do res="$res -S $d"; done
pk=$(for m in aars/*/AndroidManifest.xml; do [ -d "$(dirname "$m")/res" ] && sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m"; done | paste -sd:)
own=com.welvozo.app.common:com.welvozo.app.shop:com.welvozo.app.merchants:com.welvozo.app.xsyimlibray:com.welvozo.im.xsyimlibray
aapt package -f -m -J generated-sources/r -M ../src/main/AndroidManifest.xml -S ../src/main/res $res --auto-add-overlay \
  --extra-packages "$pk:$own" -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_
for p in common shop xsyimlibray; do
  d=generated-sources/r/com/welvozo/app/$p
  sed -e 's/public final class R /public final class R2 /' "$d/R.java" > "$d/R2.java"
done
