#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts the classes of the AndroidX AARs on the class
# path and makes R and the resource package with Debian's aapt2 from src/main/res and the AARs' res/.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/aar-res"
extra=""; res=""
for dir in aar aar-test; do
  [ -d "$T/$dir" ] || continue
  out="$T/classes"; [ "$dir" = aar-test ] && out="$T/test-classes"
  for a in "$T/$dir"/*.aar; do
    [ -e "$a" ] || continue
    n=$(basename "$a" .aar)
    if unzip -l "$a" classes.jar >/dev/null 2>&1; then
      unzip -p "$a" classes.jar > "$T/$dir/c.jar"
      unzip -qo "$T/$dir/c.jar" -x 'META-INF/*' -d "$out"
    fi
    [ "$dir" = aar ] || continue
    if unzip -l "$a" 'res/*' >/dev/null 2>&1; then
      rm -rf "$T/aar-res/$n"; unzip -qo "$a" 'res/*' -d "$T/aar-res/$n"
      res="$res -S $T/aar-res/$n/res"
      extra="$extra:$(unzip -p "$a" AndroidManifest.xml | grep -o 'package="[^"]*"' | head -1 | cut -d'"' -f2)"
    fi
  done
done
rm -f "$T"/aar*/c.jar
# aapt2: the given cooperation R.java has anim as its first type (0x7f01), which only aapt2 can pin (public.xml)
rm -rf "$T/res-compiled"; mkdir -p "$T/res-compiled"
overlays=""
for d in $res; do
  [ "$d" = -S ] && continue
  n=$(basename "$(dirname "$d")")
  aapt2 compile --dir "$d" -o "$T/res-compiled/$n.zip"
  overlays="$overlays -R $T/res-compiled/$n.zip"
done
aapt2 compile --dir src/main/res -o "$T/res-compiled/app.zip"
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt2 link --auto-add-overlay --manifest src/main/AndroidManifest.xml $overlays -R "$T/res-compiled/app.zip" \
  -I /usr/share/android-framework-res/framework-res.apk --java "$T/generated-sources/r" \
  --custom-package com.lanretix.media.kddismartboxremote \
  --extra-packages "com.belrobex.dixim.android.sdk.sample:com.belrobex.dixim.android.dmp:com.belrobex.dixim.android.upnp.controlpoint$extra" \
  -o "$T/resources.ap_"
# The app's host stands for a normal phone: a PATH with the machine's programs but no su.
rm -rf "$T/host-path"; mkdir -p "$T/host-path"
for p in /usr/bin/* /usr/sbin/*; do
  case "${p##*/}" in su|sudo) ;; *) ln -sf "$p" "$T/host-path/${p##*/}" ;; esac
done
