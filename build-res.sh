#!/bin/bash
# Unpacks each AAR that Maven copied to target/aar (classes into target/classes, res beside it),
# links src/main/res with the libraries' res using aapt, and writes the R classes and the
# resource apk that Robolectric reads through com/android/tools/test_config.properties.
set -e
T=target; res=(); pkgs=()
mkdir -p $T/classes/com/android/tools $T/r
for f in $T/aar/*.aar; do
  d=${f%.aar}; rm -rf $d; unzip -qo $f -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes
  [ -d $d/res ] && res+=(-S $d/res)
  [ -s $d/R.txt ] && pkgs+=($(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages $(IFS=:; echo "${pkgs[*]}") -J $T/r -F $T/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=src/main/AndroidManifest.xml\n' \
  $T/resources.ap_ > $T/classes/com/android/tools/test_config.properties
