#!/usr/bin/env python3
"""Build src/main/assets/game.pak (SD) and gamehd.pak (HD) from K.java/KHD.java
(entry offsets and slot sizes) and data/levels.txt (the level pack, entry 61).
Pictures are plain-colour placeholder PNGs, sounds short silent WAVs.
Run from the project root: python3 tools/makedata.py"""
import re, struct, zlib

SRC = 'src/main/java/com/jalreto/game/CarValet/'
PICS = ([(320, 480)] * 5 + [(50, 50)] * 13 + [(100, 50)] * 9 + [(150, 50)] * 7
        + [(233, 68)] * 2 + [(60, 50)] * 2 + [(48, 48), (150, 90), (48, 48), (48, 48),
        (60, 80), (116, 116), (320, 50), (240, 90), (48, 48), (48, 48), (48, 48),
        (298, 40), (16, 10), (24, 24), (24, 24), (320, 98), (80, 80)] + [(68, 68)] * 5)
CHANGELOG = """1.2
- New world: Airport
- Mystery boxes and breakable cars
1.1
- Hints, solutions and secret coins
1.0
- First release: Downtown
"""
KINDS = dict(wall=0, player=1, coin=2, exit=4, deco=5, box=6)

def table(path):
    src = open(SRC + path).read()
    return [[int(n) for n in re.findall(r'\d+', re.search(name + r'\[\]\s*=\s*\{([^}]*)\}', src)[1])]
            for name in ('OFFSETS', 'SIZES')]

def png(w, h, rgb):
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress((b'\0' + bytes(rgb) * w) * h, 9)) + chunk(b'IEND', b''))

def wav(n=400):  # 0.05 s of 8 kHz 8-bit mono silence
    return struct.pack('<4sI4s4sIHHIIHH4sI', b'RIFF', 36 + n, b'WAVE', b'fmt ', 16, 1, 1,
                       8000, 8000, 1, 8, b'data', n) + b'\x80' * n

def lstr(s):
    b = s.encode()
    return struct.pack('>H', len(b)) + b

def levels(path='data/levels.txt'):
    worlds = []
    for line in open(path, encoding='utf-8'):
        f = line.split()
        if not f or f[0].startswith('#'):
            continue
        if f[0] == 'W':
            worlds.append([f[3:], int(f[1]), int(f[2]), []])
        elif f[0] == 'L':
            cols, rows = map(int, f[7].split('x'))
            assert cols <= 6 and rows <= 6, line
            worlds[-1][3].append(dict(v=[int(x) for x in f[1:7]], size=cols | rows << 4,
                                      name=' '.join(f[8:]), b=[], m=[], h=[]))
        elif f[0] == 'B':
            x, y, w, h, a, mv, img, tag = map(int, f[2:])
            worlds[-1][3][-1]['b'].append(struct.pack('>BBBBih', x | y << 4, w | h << 4,
                                                      KINDS[f[1]] | a << 4, mv, img, tag))
        elif f[0] == 'M':
            worlds[-1][3][-1]['m'].append(struct.pack('>bbb', *map(int, f[1:])))
        elif f[0] == 'H':
            worlds[-1][3][-1]['h'].append(line[1:].strip())
    pos, body, wofs = 2 + 4 * len(worlds), b'', []
    for name, uid, flags, lvls in worlds:
        recs = []
        for l in lvls:
            uid_, fl, least, maxt, maxm, bg = l['v']
            recs.append(lstr(l['name']) + struct.pack('>iBiBiBiBb', uid_, fl, least, len(l['m']),
                        maxt, maxm, bg, l['size'], len(l['b'])) + b''.join(l['b'])
                        + bytes([len(l['m'])]) + b''.join(l['m']) + lstr('\r'.join(l['h'])))
        head = lstr(' '.join(name)) + struct.pack('>iBh', uid, flags, len(recs))
        p, lofs = pos + len(head) + 4 * len(recs), []
        for r in recs:
            lofs.append(p)
            p += len(r)
        wofs.append(pos)
        rec = head + struct.pack('>%di' % len(recs), *lofs) + b''.join(recs)
        body, pos = body + rec, pos + len(rec)
    return struct.pack('>h%di' % len(wofs), len(wofs), *wofs) + body

def write(path, offs, sizes, entries):
    buf = bytearray(max(o + s for o, s in zip(offs, sizes)))
    for i, data in enumerate(entries):
        if sizes[i]:
            assert len(data) <= sizes[i], 'entry %d: %d > slot %d' % (i, len(data), sizes[i])
            buf[offs[i]:offs[i] + len(data)] = data
    open(path, 'wb').write(buf)

def main():
    (so, ss), (ho, hs) = table('K.java'), table('KHD.java')
    assert len(PICS) == 60 and len(so) == len(ss) == len(ho) == len(hs) == 74
    color = lambda i: (i * 4, 255 - i * 4, i * 97 % 256)  # distinct red per entry
    tail = [CHANGELOG.encode(), levels()] + [wav()] * 12
    write('src/main/assets/game.pak', so, ss, [png(w, h, color(i)) for i, (w, h) in enumerate(PICS)] + tail)
    write('src/main/assets/gamehd.pak', ho, hs, [png(2 * w, 2 * h, color(i)) for i, (w, h) in enumerate(PICS)] + tail)

if __name__ == '__main__':
    main()
