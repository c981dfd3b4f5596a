#!/bin/bash
# Lays out the sources that compile today, unpacks the AARs' classes and resources and makes R with aapt.
set -e
t=target; pk=com.loan.credit.branch.tala.fast.efectivo.mexico
rm -rf $t/selected; mkdir -p $t/selected $t/generated-sources/r
cp -r src/main/java/. $t/selected/
[ -d stubs ] && (cd stubs && find . \( -name '*.java' -o -name '*.kt' \) -exec cp --parents {} ../$t/selected/ \;)
# Files of the first commit that don't compile yet, one path under src/main/java a line, per area.
cat src/build/excluded/*.txt 2>/dev/null | sed 's/#.*//' | while read -r f; do if [ -n "$f" ]; then rm -rf "$t/selected/$f"; fi; done
sargs=(); pkgs=()
for f in $t/aar/*.aar; do
  d=${f%.aar}; rm -rf $d; mkdir -p $d
  (cd $d && jar xf ../$(basename $f) classes.jar AndroidManifest.xml res 2>/dev/null || true)
  [ -f $d/classes.jar ] && (mkdir -p $t/classes && cd $t/classes && jar xf ../../$d/classes.jar && rm -f META-INF/MANIFEST.MF)
  [ -d $d/res ] && { sed -i -E 's#<id name=("[^"]*")/>#<item type="id" name=\1/>#' $d/res/values*/*.xml 2>/dev/null || true; sargs+=(-S $d/res); }
  p=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && [ -d $d/res ] && pkgs+=($p)
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${sargs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$extra" -F $t/resources.ap_ --non-constant-id
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=$pk
EOT
