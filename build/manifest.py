#!/usr/bin/env python3
"""Developer tool: writes src/main/AndroidManifest.xml, registering every Activity, Service,
receiver and provider class of the tree (src/main/java and stubs/sdk)."""
import re, glob, os
top = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(top)
ext = {}
for f in glob.glob('src/main/java/**/*.java', recursive=True) + glob.glob('stubs/sdk/**/*.java', recursive=True):
    s = open(f, encoding='utf-8', errors='replace').read()
    pkg = re.search(r'^package\s+([\w.]+);', s, re.M)
    name = os.path.basename(f)[:-5]
    m = re.search(r'\bpublic\s+(?:abstract\s+)?class\s+' + name + r'\b[^{]*?\bextends\s+([\w.]+)', s)
    if m and pkg and 'abstract class' not in m.group(0):
        ext[pkg.group(1) + '.' + name] = m.group(1).split('.')[-1]
def kind(c, seen=()):
    b = ext.get(c)
    if b is None or c in seen: return None
    if b in ('Activity', 'AppCompatActivity', 'FragmentActivity') or b.endswith('Activity'): return 'activity'
    if b in ('Service', 'IntentService'): return 'service'
    if b in ('BroadcastReceiver',): return 'receiver'
    if b in ('ContentProvider',): return 'provider'
    for k in ext:
        if k.endswith('.' + b): return kind(k, seen + (c,))
    return None
rows = {'activity': [], 'service': [], 'receiver': [], 'provider': []}
for c in sorted(ext):
    k = kind(c)
    if k and not c.endswith('_ViewBinding'): rows[k].append(c)
LAUNCH = 'com.welvozo.app.base.activity.WelcomActivity'
MAIN = 'com.welvozo.app.base.activity.MainActivity'
perms = sorted(set(re.findall(r'Manifest\.permission\.([A-Z_]+)', ''.join(open(f, encoding='utf-8', errors='replace').read() for f in glob.glob('src/main/java/**/*.java', recursive=True)))) | {'INTERNET', 'ACCESS_NETWORK_STATE', 'WAKE_LOCK'})
out = ['<?xml version="1.0" encoding="utf-8"?>',
       '<!-- Written by build/manifest.py from the classes of the tree. -->',
       '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="com.welvozo.app" android:versionCode="1" android:versionName="1.0">',
       '    <uses-sdk android:minSdkVersion="19" android:targetSdkVersion="28"/>']
out += ['    <uses-permission android:name="android.permission.%s"/>' % p for p in perms]
out.append('    <application android:name="com.welvozo.app.App" android:label="@string/app_name" android:icon="@drawable/ic_launcher" android:theme="@style/AppTheme">')
for c in rows['activity']:
    if c == LAUNCH:
        out.append('        <activity android:name="%s"><intent-filter><action android:name="android.intent.action.MAIN"/><category android:name="android.intent.category.LAUNCHER"/></intent-filter></activity>' % c)
    elif c == MAIN:
        out.append('        <activity android:name="%s" android:launchMode="singleTask"><intent-filter><action android:name="android.intent.action.VIEW"/><category android:name="android.intent.category.DEFAULT"/><category android:name="android.intent.category.BROWSABLE"/><data android:scheme="bfhsc"/></intent-filter></activity>' % c)
    elif c.startswith('com.welvozo.bfhsc.wxapi.'):
        out.append('        <activity android:name="%s" android:exported="true"/>' % c)
    else:
        out.append('        <activity android:name="%s"/>' % c)
for c in rows['service']:
    out.append('        <service android:name="%s"/>' % c)
for c in rows['receiver']:
    out.append('        <receiver android:name="%s"/>' % c)
for c in rows['provider']:
    auth = {'ChatProvider': 'org.tigase.messenger.phone.pro.providers.ChatProvider'}.get(c.split('.')[-1], c.lower())
    out.append('        <provider android:name="%s" android:authorities="%s" android:exported="false"/>' % (c, auth))
out.append('        <provider android:name="android.support.v4.content.FileProvider" android:authorities="com.welvozo.bfhsc.fileprovider" android:exported="false" android:grantUriPermissions="true"><meta-data android:name="android.support.FILE_PROVIDER_PATHS" android:resource="@xml/file_paths"/></provider>')
out += ['    </application>', '</manifest>', '']
open('src/main/AndroidManifest.xml', 'w').write('\n'.join(out))
print({k: len(v) for k, v in rows.items()})
