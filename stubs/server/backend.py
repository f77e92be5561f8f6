#!/usr/bin/env python3
"""Stand-in for the shop's backend server (api.shop.example, api.vending.example, api.example,
vapi.shop.example), its SMS gateway (codes are printed on stdout as "SMS <mobile> <code>"), its
image host and its app download host.

The app reaches it through the JVM's http.proxyHost/http.proxyPort, so request lines carry the
absolute URI; requests are routed on the path alone. State lives in memory, seeded from data.json.
Usage: python3 backend.py [port]   (0 or none = a free port); prints "PORT <n>" once listening.
"""
import hashlib
import json
import math
import os
import random
import struct
import sys
import threading
import time
import uuid
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, 'data.json'), encoding='utf-8') as f:
    DATA = json.load(f)

LOCK = threading.Lock()
MACHINES = DATA['machines']
MEMBERS = DATA['members']
CODES = {}          # mobile -> last SMS code sent
VERIFIED = set()    # mobiles that passed find_password_step2
ORDERS = []
PROPOSALS = []
IMAGES = set(urlsplit(u).path for u in
             [m['ico'] for m in MACHINES] + [g['goods_pic'] for m in MACHINES for g in m['goods']]
             + [b['app_slider_pic'] for b in DATA['banners']] + DATA['faces'])
DOWNLOAD = urlsplit(DATA['version']['download']).path


def reply(status, message, data=None):
    return {'status': status, 'message': message, 'data': data}


def error(message):
    return reply('3', message)


def now():
    return str(int(time.time()))


def sms_code(mobile):
    code = str(random.randint(100000, 999999))
    CODES[mobile] = code
    print('SMS %s %s' % (mobile, code), flush=True)


def first(items, key, value):
    return next((item for item in items if item[key] == value), None)


def member_by(key, value):
    return first(MEMBERS, key, value)


def machine_by_vid(v_id):
    return first(MACHINES, 'v_id', v_id)


def distance(lat1, lng1, lat2, lng2):
    """Haversine distance in metres."""
    p1, p2 = math.radians(lat1), math.radians(lat2)
    dp, dl = p2 - p1, math.radians(lng2 - lng1)
    a = math.sin(dp / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(dl / 2) ** 2
    return 2 * 6371000 * math.asin(math.sqrt(a))


def vending_view(m, juli):
    v = {k: m[k] for k in ('cid', 'v_id', 'title', 'ico', 'lat', 'lng')}
    v['juli'] = juli
    return v


def by_distance(q):
    lat, lng = float(q['lat']), float(q['lng'])
    found = [(distance(lat, lng, float(m['lat']), float(m['lng'])), m) for m in MACHINES]
    return sorted(found, key=lambda t: t[0])


def member_view(m):
    return {k: m[k] for k in ('member_id', 'mobile', 'password', 'regtype', 'regtime', 'money',
                              'faces', 'nickname')}


# ---- passport ----

def send_mobile_code(q):
    mobile = q.get('mobile', '')
    if member_by('mobile', mobile):
        return error('该手机号已注册')
    sms_code(mobile)
    return reply('0', '验证码已发送')


def register(q):
    mobile = q.get('mobile', '')
    if member_by('mobile', mobile):
        return error('该手机号已注册')
    if not q.get('code') or CODES.get(mobile) != q.get('code'):
        return error('验证码错误')
    del CODES[mobile]
    member = {'member_id': str(max(int(m['member_id']) for m in MEMBERS) + 1), 'mobile': mobile,
              'password': q.get('password', ''), 'regtype': '1', 'regtime': now(),
              'money': '0.00', 'faces': '', 'nickname': None}
    MEMBERS.append(member)
    data = {k: member[k] for k in ('member_id', 'mobile', 'password', 'regtype', 'regtime')}
    return reply('0', '注册成功', data)


def login(q):
    member = member_by('mobile', q.get('mobile', ''))
    if member is None:
        return error('该手机号尚未注册')
    if member['password'] != q.get('password'):
        return error('密码错误')
    return reply('0', '登录成功', member_view(member))


def find_password_step1(q):
    mobile = q.get('mobile', '')
    if member_by('mobile', mobile) is None:
        return error('该手机号尚未注册')
    sms_code(mobile)
    return reply('0', '验证码已发送')


def find_password_step2(q):
    mobile = q.get('mobile', '')
    if not q.get('code') or CODES.get(mobile) != q.get('code'):
        return error('验证码错误')
    del CODES[mobile]
    VERIFIED.add(mobile)
    return reply('0', '验证成功')


def find_password_step3(q):
    mobile = q.get('mobile', '')
    member = member_by('mobile', mobile)
    if member is None or mobile not in VERIFIED:
        return error('请先验证手机号')
    member['password'] = q.get('password', '')
    VERIFIED.discard(mobile)
    return reply('0', '密码重置成功')


def change_password(q):
    member = member_by('member_id', q.get('member_id', ''))
    if member is None:
        return error('用户不存在')
    if member['password'] != q.get('old_password'):
        return error('原密码错误')
    member['password'] = q.get('new_password', '')
    return reply('0', '密码修改成功')


# ---- user ----

def nickname_update(q):
    member = member_by('member_id', q.get('member_id', ''))
    if member is None:
        return error('用户不存在')
    member['nickname'] = q.get('nickname', '')
    return reply('0', '昵称修改成功')


def faces_list(q):
    return reply('0', '', list(DATA['faces']))


def faces_update(q):
    member = member_by('member_id', q.get('member_id', ''))
    if member is None:
        return error('用户不存在')
    member['faces'] = q.get('faces', '')
    return reply('0', '头像修改成功')


# ---- vending ----

def listing(q):
    if 'lat' in q and 'lng' in q:
        try:
            found = by_distance(q)
        except ValueError:
            return error('位置参数错误')
        return reply('0', '', [vending_view(m, str(int(round(d)))) for d, m in found])
    kw = q.get('kw', '')
    return reply('0', '', [vending_view(m, None) for m in MACHINES if kw in m['title']])


def vending_info(q):
    if 'vend_id' in q:
        machine = machine_by_vid(q['vend_id'])
        if machine is None:
            return error('售货机不存在')
        vending = vending_view(machine, None)
    else:
        try:
            d, machine = by_distance(q)[0]
        except (KeyError, ValueError):
            return error('位置参数错误')
        if d > DATA['radius']:
            return reply('2', '您的附近没有售货机')
        vending = vending_view(machine, str(int(round(d))))
    goods = [dict({k: g[k] for k in ('goods_id', 'goods_name', 'goods_pic', 'goods_type_id', 'num',
                                     'price')}, v_id=machine['v_id']) for g in machine['goods']]
    return reply('0', '', {'vending': vending, 'goods': goods, 'goods_types': DATA['goods_types']})


# ---- index / system ----

def slider(q):
    return reply('0', '', DATA['banners'])


def version(q):
    if q.get('os', 'android') != DATA['version']['os']:
        return error('暂无该系统的版本')
    return reply('0', '', dict(DATA['version']))


def proposal(q):
    if not q.get('content', '').strip():
        return error('请填写反馈内容')
    PROPOSALS.append({'member_id': q.get('member_id', ''), 'mobile': q.get('mobile', ''),
                      'content': q['content'], 'time': now()})
    return reply('0', '提交成功')


# ---- goods / order ----

def find_goods(q):
    machine = machine_by_vid(q.get('vend_id', ''))
    return machine, machine and first(machine['goods'], 'goods_id', q.get('goods_id'))


def goods_info(q):
    member = member_by('member_id', q.get('member_id', ''))
    if member is None:
        return error('请先登录')
    machine, g = find_goods(q)
    if g is None:
        return error('商品不存在')
    return reply('0', '', {
        'user': {'money': member['money']},
        'goods': {'goods_id': g['goods_id'], 'is_empty': '1' if g['num'] == '0' else '0',
                  'goods_name': g['goods_name'], 'goods_pic': g['goods_pic'], 'price': g['price']},
        'vending': {'vend_id': machine['v_id'], 'box_id': g['box_id'], 'cabinet_id': g['cabinet_id']}})


def wxpay(q):
    member = member_by('member_id', q.get('member_id', ''))
    if member is None:
        return error('请先登录')
    machine, g = find_goods(q)
    if g is None:
        return error('商品不存在')
    if g['num'] == '0':
        return error('该商品已售罄')
    order_id = str(1000 + len(ORDERS) + 1)
    ORDERS.append({'order_id': order_id, 'member_id': member['member_id'], 'vend_id': machine['v_id'],
                   'goods_id': g['goods_id'], 'box_id': g['box_id'], 'cabinet_id': g['cabinet_id'],
                   'order_title': g['goods_name'], 'order_num': '1', 'order_price': g['price'],
                   'order_fee': g['price'], 'order_time': now(), 'order_status': '0', 'is_open': '0',
                   'key_code': '', 'payment_type': 'wxpay', 'payment_time': '',
                   'payment_trade_no': '', 'payment_trade_status': 'NOTPAY'})
    pay = DATA['wxpay']
    sign = {'appId': pay['app_id'], 'nonceStr': uuid.uuid4().hex, 'timeStamp': now(),
            'package': 'prepay_id=wx%s%s' % (time.strftime('%Y%m%d%H%M%S'), uuid.uuid4().hex[:18]),
            'signType': 'MD5'}
    text = '&'.join('%s=%s' % (k, sign[k]) for k in sorted(sign)) + '&key=' + pay['api_key']
    data = {k: sign[k] for k in ('appId', 'nonceStr', 'timeStamp', 'package')}
    data['order_id'] = order_id
    data['paySign'] = hashlib.md5(text.encode('utf-8')).hexdigest().upper()
    return reply('0', '下单成功', data)


def find_order(q):
    return first(ORDERS, 'order_id', q.get('order_id'))


def wx_notify(q):
    order = find_order(q)
    if order is None:
        return error('订单不存在')
    if order['order_status'] == '0':
        order.update(order_status='1', payment_time=now(), payment_trade_status='SUCCESS',
                     key_code=str(random.randint(100000, 999999)),
                     payment_trade_no='42000%s%05d' % (time.strftime('%Y%m%d%H%M%S'),
                                                       random.randint(0, 99999)))
        machine, g = find_goods(order)
        if g is not None and int(g['num']) > 0:
            g['num'] = str(int(g['num']) - 1)
    return reply('0', 'SUCCESS')


def order_info(q):
    order = find_order(q)
    if order is None or order['member_id'] != q.get('member_id'):
        return error('订单不存在')
    return reply('0', '', dict(order))


def open_box(q):
    order = find_order(q)
    if order is None or order['member_id'] != q.get('member_id'):
        return error('订单不存在')
    if order['order_status'] != '1':
        return error('订单尚未支付')
    if order['is_open'] == '1':
        return error('该订单已出货')
    order['is_open'] = '1'
    return reply('0', '出货成功', dict(order))


def order_lists(q):
    groups = []
    for o in reversed(ORDERS):
        if o['member_id'] != q.get('member_id') or o['order_status'] != '1':
            continue
        group = next((g for g in groups if g['vend_id'] == o['vend_id']), None)
        if group is None:
            machine = machine_by_vid(o['vend_id'])
            group = {'vend_id': o['vend_id'], 'vend_name': machine['title'], 'order_list': []}
            groups.append(group)
        g = find_goods(o)[1]
        group['order_list'].append({'goods_name': o['order_title'], 'order_time': o['order_time'],
                                    'goods_pic': g['goods_pic'], 'is_open': o['is_open'],
                                    'key_code': o['key_code'], 'order_id': o['order_id']})
    return reply('0', '', groups)


ROUTES = {
    '/passport/send_mobile_code': send_mobile_code, '/passport/register': register,
    '/passport/login': login, '/passport/find_password_step1': find_password_step1,
    '/passport/find_password_step2': find_password_step2,
    '/passport/find_password_step3': find_password_step3,
    '/passport/change_password': change_password,
    '/user/nickname_update': nickname_update, '/user/faces_list': faces_list,
    '/user/faces_update': faces_update,
    '/vending/listing': listing, '/vending/info': vending_info,
    '/index/slider': slider, '/system/version': version, '/system/proposal': proposal,
    '/goods/info': goods_info, '/order/wxpay': wxpay, '/order/wx_notify': wx_notify,
    '/order/info': order_info, '/order/open_box': open_box, '/order/lists': order_lists,
}


def png(path):
    """A small solid-colour PNG, its colour taken from the path."""
    w, h = (320, 120) if '/banner/' in path else (96, 96)
    c = zlib.crc32(path.encode('utf-8'))
    row = b'\x00' + bytes([(c >> 16) & 0xff | 0x40, (c >> 8) & 0xff | 0x40, c & 0xff | 0x40]) * w

    def chunk(kind, body):
        return struct.pack('>I', len(body)) + kind + body + struct.pack('>I', zlib.crc32(kind + body))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(row * h)) + chunk(b'IEND', b''))


class Handler(BaseHTTPRequestHandler):

    def do_GET(self):
        self.handle_request({})

    def do_POST(self):
        length = int(self.headers.get('Content-Length') or 0)
        body = self.rfile.read(length).decode('utf-8')
        self.handle_request(parse_qs(body, keep_blank_values=True))

    def handle_request(self, form):
        url = urlsplit(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        q.update({k: v[0] for k, v in form.items()})
        path = url.path.rstrip('/') or '/'
        if path in ROUTES:
            with LOCK:
                result = ROUTES[path](q)
            self.send(200, 'application/json; charset=utf-8',
                      json.dumps(result, ensure_ascii=False).encode('utf-8'))
        elif path == '/_test/code':    # what the SMS gateway stand-in printed, for tests
            with LOCK:
                code = CODES.get(q.get('mobile', ''), '')
            self.send(200, 'text/plain; charset=utf-8', code.encode('utf-8'))
        elif path in IMAGES:
            self.send(200, 'image/png', png(path))
        elif path == DOWNLOAD:         # placeholder archive: an empty zip, no package inside
            self.send(200, 'application/vnd.android.package-archive', b'PK\x05\x06' + b'\x00' * 18)
        else:
            self.send(404, 'application/json; charset=utf-8', b'{"status": "404"}')

    def log_request(self, code='-', size='-'):
        if int(code) >= 400:    # the console shows failures and the SMS codes only
            super().log_request(code, size)

    def send(self, code, content_type, body):
        self.send_response(code)
        self.send_header('Content-Type', content_type)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == '__main__':
    server = ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1]) if len(sys.argv) > 1 else 0), Handler)
    server.daemon_threads = True
    print('PORT %d' % server.server_address[1], flush=True)
    server.serve_forever()
